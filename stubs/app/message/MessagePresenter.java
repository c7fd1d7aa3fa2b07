// Stand-in for the toast part of the toast/dialog library behind app.util.DialogUtil
// (SmartShow SmartToast, not served). Shows plain android.widget.Toast messages.
package app.message;

import android.content.Context;
import android.widget.Toast;

import app.AppHolder;

public class MessagePresenter {
    private static final MessagePresenter PLAIN = new MessagePresenter();
    private static final MessagePresenter STYLED = new MessagePresenter();

    public static MessagePresenter plain() {
        return PLAIN;
    }

    public static MessagePresenter styled() {
        return STYLED;
    }

    public void show(CharSequence message) {
        Context context = AppHolder.getInstance().context;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every typed message here is one plain short Toast; SmartShow's typed toasts are styled per
     * type.
     */
    public void showNotice(CharSequence message) {
        show(message);
    }

    public void showError(CharSequence message) {
        show(message);
    }

    public void showWarning(CharSequence message) {
        show(message);
    }

    public void showSuccess(CharSequence message) {
        show(message);
    }
}
