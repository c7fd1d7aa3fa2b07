/*
 * Shows a bottom-anchored dialog that lists options from a caller-supplied adapter, with a title
 * and a dismiss button. Picking a row closes the dialog and reports the row position to a
 * registered listener. The constructor inflates the layout and wires everything, so the adapter
 * must be ready when the dialog is created. Row clicks are only handled after
 * setOnItemPickListener has been called.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DensityUtil;

public class StatusPickerDialog<T> extends Dialog implements AdapterView.OnItemClickListener {
    public OnItemPickListener listener;

    public ListView listView;
    public TextView titleView;
    public TextView dismissButton;

    public ListAdapter adapter;

    public StatusPickerDialog(Context context, int theme, ListAdapter adapter) {
        super(context, theme);
        this.adapter = adapter;
        this.initViews(context);
    }

    /**
     * The context must be an Activity, since it is cast to one to read display metrics; any other
     * context type throws ClassCastException.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.dialog_status_picker, null);
        titleView = view.findViewById(ResourceIds.tv_title);
        dismissButton = view.findViewById(ResourceIds.tv_cancel);
        listView = view.findViewById(ResourceIds.list_view);

        // The footer row is added before setAdapter, and a click on it would reach onItemClick
        // with a position one past the adapter's last item.
        listView.addFooterView(LayoutInflater.from(context)
                .inflate(LayoutRes.list_footer, null));

        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Writes into the same attributes object held in layoutParams, so the setAttributes call
        // below applies this width as well.
        getWindow().getAttributes().width = dm.widthPixels;


        // Height is the screen width plus DensityUtil's pixel value for 100dp; it is not derived
        // from the screen height.
        layoutParams.height = dm.widthPixels + DensityUtil.dp2px(context, 100.0F);

        window.setAttributes(layoutParams);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setAdapter(adapter);
    }

    public void setOnItemPickListener(OnItemPickListener listener) {
        // The dialog registers itself as the list's click handler here rather than in the
        // constructor, so rows do nothing until a listener is set.
        this.listView.setOnItemClickListener(this);
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before calling back, so the listener runs with the dialog already closed; with
        // a null listener the click is ignored and the dialog stays open.
        if (listener != null) {
            dismiss();
            listener.onItemPicked(position);
        }
    }

    public interface OnItemPickListener {
        void onItemPicked(int position);
    }
}
