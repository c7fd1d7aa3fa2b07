/*
 * Shows a non-cancelable dialog with a caller-given label and one input field, and posts the
 * entered value with the caller's params map to the rfTarLocAdvise service. show delegates to
 * showDialog, which inflates the layout, fills the view fields and wires the buttons. fillInput
 * and submitLocation read those fields, so showDialog must run first. Scanned and confirmed text
 * is space-stripped by fillInput, while the submit button sends the raw text.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.nativeapp.utils.ClearEditText;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import java.util.HashMap;

import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

public class SimpleInputDialog {

    public interface SimpleDialogListener {
        void onCancel();
        void onSubmit(String location);
        void onHelp();
    }

    public HashMap<String, Object> params;
    public String label;
    public SimpleDialogListener listener;

    public Activity activity;
    public Dialog dialog;

    public LinearLayout labelLayout;
    public TextView labelView;
    public ImageView helpButton;
    public ClearEditText inputView;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView submitButton;


    public SimpleInputDialog(Activity context) {
        activity = context;
    }

    /**
     * Ignores null or empty input and removes only space characters. The value is submitted
     * regardless of autoSubmit, which only controls writing it back into the field and selecting
     * it.
     */
    public void fillInput (String raw, boolean autoSubmit) {
        if (TextUtils.isEmpty(raw)) return;
        String loc = raw.replaceAll(" ", "");

        if (autoSubmit) {
            inputView.setText(loc);
            inputView.selectAll();
        }
        submitLocation(loc);
    }

    /**
     * Works like showDialog, with no delayed keyboard and inputType 0, which keeps the layout's
     * own input type.
     */
    public void show(HashMap<String, Object> params, String label,
                     boolean showStatsOnly,
                     SimpleDialogListener listener) {
        showDialog(params, label, showStatsOnly, false, 0, listener);
    }

    /**
     * Every call builds a new view and Dialog and overwrites the fields.
     */
    public void showDialog(HashMap<String, Object> params, String label,
                           boolean showStatsOnly,
                           boolean emulateKeyboardAfter, int inputType,
                           SimpleDialogListener listener) {
        View dialogContent = View.inflate(activity, LayoutRes.dialog_simple_input, null);

        labelLayout = dialogContent.findViewById(ResourceIds.ll_label);
        labelView = dialogContent.findViewById(ResourceIds.tv_label);
        helpButton = dialogContent.findViewById(ResourceIds.imgBtnHelp);
        inputView = dialogContent.findViewById(ResourceIds.iedt_input);
        confirmButton = dialogContent.findViewById(ResourceIds.btnConfirm);
        cancelButton = dialogContent.findViewById(ResourceIds.btnCancle);
        dialogContent.findViewById(ResourceIds.tvLogin);
        submitButton = dialogContent.findViewById(ResourceIds.btSubmit);

        this.listener = listener;
        this.params = params;
        this.label = label;

        dialog = new Dialog(activity, StyleRes.dialogStyle);
        dialog.setContentView(dialogContent);

        if (StoragePaths.offlineMode) {
            helpButton.setVisibility(View.GONE);
        }

        if (emulateKeyboardAfter) {
            EditTextUtil.showKeyboardAfter(inputView, 150L);
        }
        // Only the cancel button or a successful submit can close the dialog.
        dialog.setCancelable(false);

        labelView.setText(label);

        // This only makes the field select all its text on focus.
        if (showStatsOnly) {
            inputView.setSelectAllOnFocus(true);
        }
        // Values above 0 replace the layout's input type.
        if (inputType > 0) {
            inputView.setInputType(inputType);
        }

        EditTextUtil.bindSearch(activity, inputView, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                fillInput(result, true);
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHelp();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.hideKeyboard(SimpleInputDialog.this.activity, SimpleInputDialog.this.inputView);
                fillInput(SimpleInputDialog.this.inputView.getText().toString(), true);
            }
        });

        // Cancelling sends no request, and the dialog closes before onCancel runs.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleInputDialog.this.dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLocation(SimpleInputDialog.this.inputView.getText().toString());
            }
        });

        dialog.show();
    }

    /**
     * Empty input is rejected with a message. A non-null params map gets the value under
     * confirmToLoction before the request; with null params nothing is recorded and the map passed
     * on is null.
     */
    public void submitLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            DialogUtil.showMessage("储位不能为空");
            return;
        }


        if (params != null) {
            params.put("confirmToLoction", location);
        }

        DialogUtil.showLoadingDialog(activity, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfTarLocAdvise",
                params, true, new RequestHelper.ResultCallback() {
                    // Success closes both dialogs before onSubmit is called with the location.
                    @Override
                    public void onSuccess(Object result) {
                        SoundPlayer.getInstance().playAlert(activity);
                        DialogUtil.dismissLoadingDialog();
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSubmit(location);
                        }
                    }

                    // Failure keeps the dialog open, so the value can be corrected and sent again.
                    @Override
                    public void onFailure(String errmsg) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errmsg);
                        SoundPlayer.getInstance().playDefault(activity);
                    }
                });
    }
}
