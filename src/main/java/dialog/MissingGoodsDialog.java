package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.hc.nativeapp.app.hcpda.erp.adapter.StocktakingMissingGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingMissingGoodsModal;

import java.util.List;

import app.util.DialogUtil;

/**
 * Lists the goods a stocktaking left out and asks whether to submit anyway: "继续提交" calls
 * onConfirm, "取消" (or closing the dialog) calls onCancel.
 */
public class MissingGoodsDialog {

    public static void show(Activity activity, String title, List<StocktakingMissingGoodsModal> list,
                            final DialogUtil.ConfirmListener listener) {
        ListView listView = new ListView(activity);
        StocktakingMissingGoodsAdapter adapter = new StocktakingMissingGoodsAdapter(activity);
        listView.setAdapter(adapter);
        adapter.setData(list);

        final boolean[] confirmed = {false};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(listView)
                .setPositiveButton("继续提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmed[0] = true;
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!confirmed[0]) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
