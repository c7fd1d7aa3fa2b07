/*
 * Shows a non-cancelable dialog that asks for a storage location, with an optional header built
 * from DialogParams, and posts the value with the caller's params map to the rfTarLocAdvise
 * service. show delegates to showDialog, which inflates the layout, stores the views and the
 * listener in fields and wires the buttons. fillInput and submitLocation rely on those fields, so
 * showDialog must run first. Scanned or confirmed text passes through fillInput, which strips
 * spaces, while the submit button hands the raw text straight to submitLocation.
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

import model.DialogParams;

import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

public class LocationInputDialog {

    public interface LocationDialogListener {
        void onCancel();
        void onSubmit(String location);
        void onHelp();
    }

    public HashMap<String, Object> params;
    public String label;
    public LocationDialogListener listener;

    public Activity activity;
    public Dialog dialog;

    public LinearLayout titleLayout;
    public LinearLayout detailLayout;
    public TextView titleView;
    public TextView firstLineView;
    public TextView secondLineView;
    public TextView thirdLineView;

    public LinearLayout labelLayout;
    public TextView labelView;
    public ImageView helpButton;
    public ClearEditText inputView;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView submitButton;


    public LocationInputDialog(Activity context) {
        activity = context;
    }

    /**
     * Null or empty input is ignored. replaceAll(" ", "") removes only space characters, so " A-01
     * 02 " becomes "A-0102". The cleaned value is submitted whether or not autoSubmit is set; the
     * flag only decides whether it is written back into the field and selected.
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
     * Works like showDialog, but without the delayed keyboard and with inputType 0, which keeps
     * the layout's input type.
     */
    public void show(HashMap<String, Object> params, DialogParams dialogParams,
                     boolean showStatsOnly,
                     LocationDialogListener listener) {
        showDialog(params, dialogParams, showStatsOnly, false, 0, listener);
    }

    /**
     * Each call inflates a new view and Dialog and overwrites the view, listener, params and label
     * fields. dialogParams must not be null.
     */
    public void showDialog(HashMap<String, Object> params, DialogParams dialogParams,
                           boolean showStatsOnly,
                           boolean emulateKeyboardAfter, int inputType,
                           LocationDialogListener listener) {
        View dialogContent = View.inflate(activity, LayoutRes.dialog_location_input, null);

        titleLayout = dialogContent.findViewById(ResourceIds.ll_title);
        titleView = dialogContent.findViewById(ResourceIds.tv_title);
        detailLayout = dialogContent.findViewById(ResourceIds.ll_detail);
        firstLineView = dialogContent.findViewById(ResourceIds.tv_firstline);
        secondLineView = dialogContent.findViewById(ResourceIds.tv_secondline);
        thirdLineView = dialogContent.findViewById(ResourceIds.tv_thirdline);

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
        label = dialogParams.label;

        dialog = new Dialog(activity, StyleRes.dialogStyle);
        dialog.setContentView(dialogContent);

        // The help button is hidden in offline mode.
        if (StoragePaths.offlineMode) {
            helpButton.setVisibility(View.GONE);
        }

        if (emulateKeyboardAfter) {
            EditTextUtil.showKeyboardAfter(inputView, 150L);
        }
        // Back presses and outside touches cannot close the dialog; only the cancel button or a
        // successful submit dismisses it.
        dialog.setCancelable(false);

        // Gives "[code] name" when code is non-empty, so code A1 and name Box give "[A1] Box";
        // otherwise it gives the name alone. The header and detail lines are hidden only when this
        // text is empty.
        String title = (!TextUtils.isEmpty(dialogParams.code) ? "[" + dialogParams.code + "] " : "") + dialogParams.name;
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            firstLineView.setText(GoodsBarcodeUtils.formatQuantity(dialogParams.firstLineText, dialogParams.firstLineValue));
            secondLineView.setText(GoodsBarcodeUtils.formatQuantity(dialogParams.secondLineText, dialogParams.secondLineValue));
            thirdLineView.setText(GoodsBarcodeUtils.formatQuantity(dialogParams.thirdLineText, dialogParams.thirdLineValue));
        }
        labelView.setText(label);

        // showStatsOnly only makes the field select all its text on focus.
        if (showStatsOnly) {
            inputView.setSelectAllOnFocus(true);
        }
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

        // Closes the keyboard before submitting and goes through fillInput, so spaces are
        // stripped.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.hideKeyboard(LocationInputDialog.this.activity, LocationInputDialog.this.inputView);
                fillInput(LocationInputDialog.this.inputView.getText().toString(), true);
            }
        });

        // Cancelling sends no request, and the dialog closes before onCancel runs.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationInputDialog.this.dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Submits the field text as typed, with its spaces kept.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLocation(LocationInputDialog.this.inputView.getText().toString());
            }
        });

        dialog.show();
    }

    /**
     * An empty location shows a message and sends nothing. Otherwise the value is written into the
     * caller's params map under confirmToLoction, replacing any earlier value, before the request
     * goes out.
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
                    // On success the alert sound plays and both the loading dialog and this dialog
                    // close; only then is onSubmit given the location.
                    @Override
                    public void onSuccess(Object result) {
                        SoundPlayer.getInstance().playAlert(activity);
                        DialogUtil.dismissLoadingDialog();
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSubmit(location);
                        }
                    }

                    // On failure this dialog stays open with its text, so the user can correct it
                    // and submit again.
                    @Override
                    public void onFailure(String errmsg) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errmsg);
                        SoundPlayer.getInstance().playDefault(activity);
                    }
                });
    }
}
