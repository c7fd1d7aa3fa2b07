/*
 * Builds each batch row in code, without a layout file, and lets an editable list drop rows.
 * getView takes the batch number, production date and quantity from whichever of the two batch
 * types the item is. The delete button removes the item from the shared items list, may delete its
 * stored record, redraws the list and then calls the listener.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.nativeapp.app.hcpda.erp.entity.GoodsBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBatchModal;
import com.hc.nativeapp.common.adapter.ItemListAdapter;

import org.litepal.crud.LitePalSupport;

/**
 * Production batches of one goods line (receiving: GoodsBatchModal; ordering: OrderGoodsDHBatchModal).
 * A row shows batch number, production date and quantity; while editable it has a delete button,
 * which removes the batch (and its saved record for a local draft) and tells changeListener.
 */
public class BatchListAdapter extends ItemListAdapter {

    /**
     * Called only after a row has been removed and notifyDataSetChanged has run, so the listener
     * already sees the list without that batch.
     */
    public interface OnBatchChangeListener {
        void onBatchChanged();
    }

    /** 1 = draft; a saved batch of a local draft is deleted from the database too. */
    public int billsStatus = 1;
    /** 1 = editable (rows can be deleted), other values only show. */
    public int operateType = 1;
    /**
     * Only when this is true and billsStatus is 1 is a removed, already saved batch also deleted
     * from the LitePal database; otherwise only the in-memory list changes.
     */
    public boolean localBills;
    /**
     * May be null; it is checked before each call.
     */
    public OnBatchChangeListener changeListener;

    public BatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView text;
        Button delete;
        // A row is built only when there is no recycled view; the recycled branch relies on the
        // text being child 0 and the button child 1, in the order they are added here.
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 10 dp to pixels: at density 2.0 this gives 20 px on each side, and at 1.33
            // it gives 13, because the cast truncates.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            text = new TextView(context);
            // Width 0 with weight 1 lets the text take all the width the button leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            delete = new Button(context);
            delete.setText("删除");
            // Keeps the button from taking focus away from the row, which a focusable child in a
            // ListView row would otherwise do.
            delete.setFocusable(false);
            row.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            row = (LinearLayout) convertView;
            text = (TextView) row.getChildAt(0);
            delete = (Button) row.getChildAt(1);
        }

        Object item = items.get(position);
        String batchNo;
        String startDate;
        int number;
        // Any item that is not an OrderGoodsDHBatchModal is cast to GoodsBatchModal, so items must
        // hold only these two types or the cast throws ClassCastException.
        if (item instanceof OrderGoodsDHBatchModal) {
            OrderGoodsDHBatchModal b = (OrderGoodsDHBatchModal) item;
            batchNo = b.productionBatchNo;
            startDate = b.startDate;
            number = b.number;
        } else {
            GoodsBatchModal b = (GoodsBatchModal) item;
            batchNo = b.productionBatchNo;
            startDate = b.startDate;
            number = b.number;
        }
        // A null batch number or date is shown as the text "null" by string concatenation.
        text.setText("生产批号：" + batchNo + "\n生产日期：" + startDate + "\n数量：" + number);

        // Set on every bind, because a recycled row keeps its previous visibility.
        delete.setVisibility(operateType == 1 ? View.VISIBLE : View.GONE);
        // A new listener replaces the recycled row's listener, so the click acts on this row's
        // position.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object removed = items.remove(position);
                // isSaved keeps unsaved batches away from delete(); items that are not
                // LitePalSupport are only dropped from the list.
                if (billsStatus == 1 && localBills && removed instanceof LitePalSupport
                        && ((LitePalSupport) removed).isSaved()) {
                    ((LitePalSupport) removed).delete();
                }
                notifyDataSetChanged();
                if (changeListener != null) {
                    changeListener.onBatchChanged();
                }
            }
        });
        return row;
    }
}
