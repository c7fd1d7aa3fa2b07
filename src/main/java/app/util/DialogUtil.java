/*
 * Static helpers for the app's on-screen feedback: one tracked loading sheet, one tracked snackbar
 * with a priority floor, styled messages through MessagePresenter, toasts, sound cues through
 * SoundPlayer, and two kinds of custom dialog. Each message helper first dismisses the tracked
 * loading dialog, so showing a message also ends any loading state. Confirm-style dialogs all pass
 * through buildDialog and report clicks via ConfirmListener. The three-button dialog is built
 * separately by showActionDialog and reports via ActionListener. State is held in static fields,
 * so at most one loading dialog and one snackbar are referenced at a time.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.loading.LoadingDialog;
import app.message.MessagePresenter;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;
import app.sheet.SheetBuilder;
import app.snackbar.SnackbarBar;

public class DialogUtil {
    /**
     * The loading dialog last shown by showLoadingDialog. Set back to null only when it is
     * dismissed while still active.
     */
    public static LoadingDialog loadingDialog;
    /**
     * The snackbar created by showSnackbar. snackbarPriority holds the highest priority it has
     * received; showSnackbarWithPriority ignores any update below that value.
     */
    public static SnackbarBar snackbar;
    public static int snackbarPriority;

    /**
     * Dismisses and clears only while the dialog reports active. An inactive dialog stays
     * referenced until the next showLoadingDialog overwrites it.
     */
    public static void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isActive()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Same rule as above: the reference is cleared only when a showing snackbar is dismissed.
     */
    public static void dismissSnackbar() {
        if (snackbar != null && snackbar.isShowing()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    public static void noop(){}

    public static void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(CharSequence message) {
        dismissLoadingDialog();
        MessagePresenter.plain().show(message);
    }

    public static void showNotice(CharSequence message) {
        dismissLoadingDialog();
        MessagePresenter.styled().showNotice(message);
    }

    /**
     * Passes no confirm text, so the confirm button is hidden. The cancel button, labelled
     * cancelText, then closes the dialog without a listener.
     */
    public static void showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                         CharSequence cancelText) {
        buildDialog(context, title, message, cancelText, null, true,
                false, false, null);
    }

    /**
     * Passes false for cancelable, so neither the back key nor an outside touch closes this
     * dialog.
     */
    public static void showThreeButtonDialog(Context context, CharSequence title,
                                             CharSequence message, CharSequence secondaryText,
                                             CharSequence tertiaryText, CharSequence primaryText,
                                             ActionListener listener) {
        showActionDialog(context, title, message, secondaryText, tertiaryText, primaryText,
                false, listener);
    }

    /**
     * Inflates the action layout directly instead of going through buildDialog. cancelable
     * controls both back-key and outside-touch dismissal. Each button dismisses the dialog before
     * calling its listener method, and with a null listener a button only closes the dialog.
     */
    public static void showActionDialog(Context context, CharSequence title, CharSequence message,
                                        CharSequence secondaryText, CharSequence tertiaryText,
                                        CharSequence primaryText, boolean cancelable,
                                        final ActionListener listener) {
        final Dialog dialog = new Dialog(context, StyleRes.dialogTheme);
        View dialogView = View.inflate(context, LayoutRes.actionDialog, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        TextView tvTitle = dialogView.findViewById(ResourceIds.dialogTitle);
        TextView tvMessage = dialogView.findViewById(ResourceIds.dialogMessage);
        TextView tvPrimary = dialogView.findViewById(ResourceIds.dialogConfirm);
        TextView tvTertiary = dialogView.findViewById(ResourceIds.dialogTertiary);
        TextView tvSecondary = dialogView.findViewById(ResourceIds.dialogCancel);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }

        // Records whether the primary button is shown. The secondary-button check below reads this
        // flag.
        boolean hasPrimaryButton = false;
        if (TextUtils.isEmpty(primaryText)) {
            tvPrimary.setVisibility(View.GONE);
        } else {
            hasPrimaryButton = true;
            tvPrimary.setText(primaryText);
        }

        // The listener is attached even when the button is GONE; a hidden view receives no clicks.
        tvPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPrimary();
                }
            }
        });

        // The tertiary button is hidden whenever its text is empty, with no dependence on the
        // other buttons.
        if (TextUtils.isEmpty(tertiaryText)) {
            tvTertiary.setVisibility(View.GONE);
        } else {
            tvTertiary.setText(tertiaryText);
        }
        tvTertiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTertiary();
                }
            }
        });

        if (TextUtils.isEmpty(secondaryText)) {
            // 未传次要按钮文字且主要按钮已显示时，隐藏次要按钮
            if (hasPrimaryButton) {
                tvSecondary.setVisibility(View.GONE);
            }
        } else {
            tvSecondary.setText(secondaryText);
        }

        tvSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSecondary();
                }
            }
        });

        dialog.show();
    }

    /**
     * Uses the layout that has a cancel button. The dialog is not cancelable, so it closes only
     * through its buttons.
     */
    public static void showTwoButtonDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence cancelText, CharSequence confirmText,
                                           final ConfirmListener listener) {
        buildDialog(context, title, message, cancelText, confirmText, true,
                false, false, listener);
    }

    /**
     * hasCancel chooses between the two confirm layouts. Back-key and outside dismissal stay off.
     */
    public static void showCancelableDialog(Context context, CharSequence title, CharSequence message,
                                            CharSequence cancelText, CharSequence confirmText,
                                            boolean hasCancel, final ConfirmListener listener) {
        buildDialog(context, title, message, cancelText, confirmText, hasCancel,
                false, false, listener);
    }

    /**
     * The only wrapper that can show the text field and can allow back-key dismissal.
     */
    public static void showEditDialog(Context context, CharSequence title, CharSequence message,
                                      CharSequence cancelText, CharSequence confirmText,
                                      boolean showEditText, boolean cancelable,
                                      final ConfirmListener listener) {
        buildDialog(context, title, message, cancelText, confirmText, true,
                showEditText, cancelable, listener);
    }

    /**
     * cancelText is shown on the dialogCancel button, which calls listener.onCancel(); confirmText on
     * dialogConfirm, which calls listener.onConfirm().
     */
    public static void buildDialog(Context context, CharSequence title, CharSequence message,
                                   CharSequence cancelText, CharSequence confirmText,
                                   boolean hasCancel, boolean showEditText, boolean cancelable,
                                   final ConfirmListener listener) {
        final Dialog dialog = new Dialog(context, StyleRes.dialogTheme);
        View dialogContentView;
        // hasCancel only selects the layout. Both layouts must contain every id looked up below,
        // because the views are used without null checks.
        if (hasCancel) {
            dialogContentView = View.inflate(context, LayoutRes.confirmDialog, null);
        } else {
            dialogContentView = View.inflate(context, LayoutRes.confirmDialogAlt, null);
        }

        dialog.setContentView(dialogContentView);
        // Outside touches never close this dialog, whatever cancelable is; that flag affects only
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);

        TextView tvTitle = dialogContentView.findViewById(ResourceIds.dialogTitle);
        TextView tvMessage = dialogContentView.findViewById(ResourceIds.dialogMessage);
        TextView tvConfirm = dialogContentView.findViewById(ResourceIds.dialogConfirm);
        TextView tvCancel = dialogContentView.findViewById(ResourceIds.dialogCancel);
        EditText editText = dialogContentView.findViewById(ResourceIds.dialogInput);

        // An editor action in the field, such as the keyboard's done key, dismisses the dialog and
        // calls onCancel. Returning false leaves the event unconsumed, and the typed text is not
        // passed to the listener.
        if (showEditText) {
            editText.setVisibility(View.VISIBLE);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return false;
                }
            });
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }

        // Records whether the confirm button is shown, for the cancel-button check below.
        boolean hasConfirmButton = false;
        if (TextUtils.isEmpty(confirmText)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            hasConfirmButton = true;
            tvConfirm.setText(confirmText);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // 未传取消按钮文字且确认按钮已显示时，隐藏取消按钮
        if (TextUtils.isEmpty(cancelText)) {
            if (hasConfirmButton) {
                tvCancel.setVisibility(View.GONE);
            }
        } else {
            tvCancel.setText(cancelText);
        }

        // Cancel behaves like confirm: it dismisses first, then calls onCancel if a listener
        // exists.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.show();
    }

    /**
     * Two-button dialog that cannot be dismissed by back or outside touch. The fixed labels are
     * passed as cancelText and confirmText, in that order.
     */
    public static void showOkCancelDialog(Context context, CharSequence title, CharSequence message,
                                          final ConfirmListener listener) {
        buildDialog(context, title, message, "确定", "取消", true, false, false, listener);
    }

    public static void showErrorMessage(CharSequence message) {
        dismissLoadingDialog();
        MessagePresenter.styled().showError(message);
    }

    /**
     * Shows the styled error message, then plays the default sound.
     */
    public static void showErrorAndNotify(final Context context, CharSequence message) {
        showErrorMessage(message);
        SoundPlayer.getInstance().playDefault(context);
    }

    public static void showWarningMessage(CharSequence message) {
        dismissLoadingDialog();
        MessagePresenter.styled().showWarning(message);
    }

    public static void showLoading(Context context, CharSequence message) {
        showLoadingDialog(context, message, false);
    }

    /**
     * Dismisses any tracked dialog first, so only the new one is referenced. The context is cast
     * to Activity, so a different Context type throws ClassCastException, and a null message
     * throws on toString().
     */
    public static void showLoadingDialog(Context context, CharSequence message, boolean hasCancel) {
        dismissLoadingDialog();

        loadingDialog = SheetBuilder.create()
                .setCancelable(hasCancel)
                .setMessage(message.toString())
                .build((Activity) context);
        loadingDialog.show();
    }

    /**
     * Replaces any tracked snackbar and resets the floor to 0, so the new bar accepts an update of
     * any priority of 0 or higher. It is filled at priority 0.
     */
    public static void showSnackbar(Context context, CharSequence message, boolean hasCancel) {
        dismissSnackbar();
        snackbarPriority = 0;
        snackbar = new SnackbarBar.SnackbarBuilder(context).setType(1).build();
        snackbar.update(0, message.toString(), true);
    }

    public static void showInfoMessage(CharSequence message) {
        dismissLoadingDialog();
        MessagePresenter.styled().show(message);
    }

    /**
     * Same as showInfoMessage, followed by the alert sound rather than the default one.
     */
    public static void showInfoAndNotify(final Context context, CharSequence message) {
        showInfoMessage(message);
        SoundPlayer.getInstance().playAlert(context);
    }

    public static void showSuccessMessage(CharSequence message) {
        dismissLoadingDialog();
        MessagePresenter.styled().showSuccess(message);
    }

    public static void showSuccessAndNotify(final Context context, CharSequence message) {
        showSuccessMessage(message);
        SoundPlayer.getInstance().playDefault(context);
    }

    /**
     * Does nothing when no snackbar is tracked. Example: after priority 2 is shown, a priority 1
     * update is dropped, while 2 or 3 replaces the text and becomes the new floor.
     */
    public static void showSnackbarWithPriority(int priority, CharSequence message) {
        if(snackbar != null && priority >= snackbarPriority) {
            snackbarPriority = priority;
            snackbar.update(priority, message.toString(), true);
        }
    }

    /**
     * Callbacks from buildDialog. onConfirm comes from the confirm button; onCancel comes from the
     * cancel button or from the text field's editor action.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Callbacks from showActionDialog, one per button. Each is called after the dialog has been
     * dismissed.
     */
    public interface ActionListener {
        void onPrimary();

        void onSecondary();

        void onTertiary();
    }

}
