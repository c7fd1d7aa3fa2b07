// Stand-in for the loading dialog of the toast/dialog library behind app.util.DialogUtil
// (SmartShow, not served). Wraps an android.app.ProgressDialog showing the message.
package app.loading;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Activity activity, CharSequence message, boolean cancelable) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isActive() {
        return dialog.isShowing();
    }

    /** Runs action once the dialog has been dismissed. */
    public void whenDismissed(final Runnable action) {
        dialog.setOnDismissListener(d -> action.run());
    }
}
