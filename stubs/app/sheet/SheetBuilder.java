// Stand-in for the loading-dialog builder of the toast/dialog library behind app.util.DialogUtil
// (SmartShow, not served). Builds the app.loading.LoadingDialog stand-in.
package app.sheet;

import android.app.Activity;

import app.loading.LoadingDialog;

public class SheetBuilder {
    private boolean cancelable;
    private String message;

    public static SheetBuilder create() {
        return new SheetBuilder();
    }

    public SheetBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SheetBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialog build(Activity activity) {
        return new LoadingDialog(activity, message, cancelable);
    }
}
