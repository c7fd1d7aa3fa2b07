/*
 * Shows AlertDialogs for one text field, two text fields, or a quantity with a choice between
 * setting it and adding to it, and reports the result through a listener. Each public show method
 * builds its views with newLayout and newEditText, then passes them to newDialog. newDialog routes
 * cancelling to the listener's onCancel and takes over the confirm button, so the dialog closes
 * only when the listener's validate returns true, after which onConfirm receives the text or
 * number. The shorter overloads fill in default button labels, plain text input and no length
 * limit.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 输入弹窗：单行输入、双行输入（授权ID与授权码）、数量输入（直接录入/本次加数量）
 */
public class InputDialogUtils {

    /**
     * validate decides whether confirm may close the dialog, so returning false keeps it open with
     * the text, e.g. after showing an error; onCancel runs for the cancel button and, when the
     * dialog is cancelable, for the back key.
     */
    public interface InputListener {
        boolean validate(String text);

        void onConfirm(String text);

        void onCancel();
    }

    /**
     * Same contract as InputListener with both fields' texts; when only one field is shown, second
     * still holds content2, or "" when that was null.
     */
    public interface TwoInputListener {
        boolean validate(String first, String second);

        void onConfirm(String first, String second);

        void onCancel();
    }

    /**
     * onConfirm is reached only after validate accepts the text, which is then parsed with
     * Integer.parseInt, so validate has to reject anything that does not parse.
     */
    public interface QuantityInputListener {
        /**
         * @param mode 1 直接录入，2 本次加数量
         */
        boolean validate(String text, int mode);

        /**
         * @param value 最终数量（本次加数量时为原数量加输入值）
         */
        void onConfirm(int value, int mode);

        void onCancel();
    }

    public static void showInputDialog(Context context, String title, String content, String hint,
                                       InputListener listener) {
        // Uses "确定" as the confirm label and otherwise the defaults of the next overload.
        showInputDialog(context, title, content, hint, "确定", listener);
    }

    public static void showInputDialog(Context context, String title, String content, String hint,
                                       String confirmText, InputListener listener) {
        // No tip, cancel label "取消", cursor at the end, cancelable, plain text and no length
        // limit.
        showInputDialog(context, title, null, content, hint, confirmText, "取消", false, true,
                InputType.TYPE_CLASS_TEXT, 0, null, listener);
    }

    public static void showInputDialog(Context context, String title, String content, String hint,
                                       String confirmText, String cancelText, boolean selectAll,
                                       boolean cancelable, int inputType, int maxLength,
                                       InputListener listener) {
        showInputDialog(context, title, null, content, hint, confirmText, cancelText, selectAll,
                cancelable, inputType, maxLength, null, listener);
    }

    /**
     * @param tip       输入框上方的提示文字，可为空
     * @param selectAll 弹出时全选已有内容
     * @param maxLength 最大长度，0表示不限
     * @param filters   额外的输入过滤器，可为空
     */
    public static void showInputDialog(Context context, String title, String tip, String content,
                                       String hint, String confirmText, String cancelText,
                                       boolean selectAll, boolean cancelable, int inputType,
                                       int maxLength, InputFilter[] filters,
                                       final InputListener listener) {
        LinearLayout layout = newLayout(context, tip);
        final EditText editText = newEditText(context, content, hint, inputType, maxLength, filters);
        layout.addView(editText);
        // Selecting the preset content lets typing replace it; otherwise the cursor goes to the
        // end for appending.
        if (selectAll) {
            editText.selectAll();
        } else {
            editText.setSelection(editText.getText().length());
        }

        newDialog(context, title, layout, confirmText, cancelText, cancelable, () -> listener.onCancel(), dialog -> {
            String text = editText.getText().toString();
            // A false result leaves the dialog open; on true it is dismissed first and onConfirm
            // runs after that.
            if (listener.validate(text)) {
                dialog.dismiss();
                listener.onConfirm(text);
            }
        });
    }

    /**
     * 两个输入框的弹窗（授权ID与授权码）
     *
     * @param inputType  输入类型，0为文本
     * @param inputCount 显示的输入框个数（1或2）
     */
    public static void showInputDialog(Context context, String title, String content1, String hint1,
                                       String content2, String hint2, String confirmText,
                                       boolean cancelable, int inputType, int inputCount,
                                       final TwoInputListener listener) {
        LinearLayout layout = newLayout(context, null);
        // Both fields are always built with the same input type; 0 becomes plain text in
        // newEditText.
        final EditText first = newEditText(context, content1, hint1, inputType, 0, null);
        final EditText second = newEditText(context, content2, hint2, inputType, 0, null);
        layout.addView(first);
        // An inputCount of 2 or more shows both fields; 0 or 1 shows only the first, though the
        // second is still read on confirm.
        if (inputCount > 1) {
            layout.addView(second);
        }

        newDialog(context, title, layout, confirmText, "取消", cancelable, () -> listener.onCancel(), dialog -> {
            String text1 = first.getText().toString();
            String text2 = second.getText().toString();
            if (listener.validate(text1, text2)) {
                dialog.dismiss();
                listener.onConfirm(text1, text2);
            }
        });
    }

    public static void showQuantityDialog(Context context, String title, int current,
                                          boolean allowNegative, QuantityInputListener listener) {
        showQuantityDialog(context, title, null, current, allowNegative, listener);
    }

    /**
     * 数量弹窗，可选择“直接录入”（mode 1）或“本次加数量”（mode 2）
     *
     * @param message 输入框上方的提示文字，可为空
     */
    public static void showQuantityDialog(Context context, String title, String message,
                                          final int current, boolean allowNegative,
                                          final QuantityInputListener listener) {
        LinearLayout layout = newLayout(context, message);
        final RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton rbSet = new RadioButton(context);
        rbSet.setId(View.generateViewId());
        rbSet.setText("直接录入");
        final RadioButton rbAdd = new RadioButton(context);
        rbAdd.setId(View.generateViewId());
        rbAdd.setText("本次加数量");
        group.addView(rbSet);
        group.addView(rbAdd);
        // Checking rbSet makes mode 1, direct entry, the default.
        group.check(rbSet.getId());
        layout.addView(group);

        // Digits only; allowNegative adds the signed flag so a leading minus can be typed.
        int inputType = InputType.TYPE_CLASS_NUMBER;
        if (allowNegative) {
            inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
        }
        // A current of 0 starts the field empty, anything else is shown, e.g. "5"; the 6-character
        // limit keeps input such as 999999 well inside int range.
        final EditText editText = newEditText(context, current != 0 ? String.valueOf(current) : "",
                "请输入数量", inputType, 6, null);
        editText.selectAll();
        layout.addView(editText);

        newDialog(context, title, layout, "确定", "取消", true, () -> listener.onCancel(), dialog -> {
            String text = editText.getText().toString();
            // Any state other than rbAdd checked, including none, counts as mode 1.
            int mode = group.getCheckedRadioButtonId() == rbAdd.getId() ? 2 : 1;
            if (listener.validate(text, mode)) {
                // parseInt throws NumberFormatException on empty text or a lone "-", which is why
                // validate must reject those first.
                int value = Integer.parseInt(text);
                // In add mode the typed number goes onto current: current 5, input 3 gives 8, and
                // input -2 (when allowed) gives 3; in set mode 3 stays 3.
                if (mode == 2) {
                    value += current;
                }
                dialog.dismiss();
                listener.onConfirm(value, mode);
            }
        });
    }

    /** The dialog's vertical content, starting with the tip text when there is one. */
    private static LinearLayout newLayout(Context context, String tip) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp at the sides, 8 dp at the top and none at the bottom.
        int padding = DensityUtil.dp2px(context, 16);
        layout.setPadding(padding, padding / 2, padding, 0);
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = new TextView(context);
            tvTip.setText(tip);
            layout.addView(tvTip);
        }
        return layout;
    }

    private static EditText newEditText(Context context, String content, String hint, int inputType,
                                        int maxLength, InputFilter[] filters) {
        EditText editText = new EditText(context);
        // 0（或未指定类别）按普通文本处理
        if ((inputType & InputType.TYPE_MASK_CLASS) == 0) {
            inputType |= InputType.TYPE_CLASS_TEXT;
        }
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        List<InputFilter> list = new ArrayList<>();
        // The length limit goes first, then the caller's filters; setFilters replaces any filters
        // the EditText had.
        if (maxLength > 0) {
            list.add(new InputFilter.LengthFilter(maxLength));
        }
        if (filters != null) {
            Collections.addAll(list, filters);
        }
        editText.setFilters(list.toArray(new InputFilter[0]));
        editText.setHint(hint);
        // Null content shows as an empty field.
        editText.setText(content == null ? "" : content);
        return editText;
    }

    /** What the confirm button does with the shown dialog. */
    private interface OnConfirm {
        /**
         * Gets the shown dialog so the handler can dismiss it once the input is accepted.
         */
        void onClick(AlertDialog dialog);
    }

    /** Shows the dialog: the cancel button runs onCancel; the confirm button runs onConfirm, which dismisses when it accepts. */
    private static void newDialog(Context context, String title, View view, String confirmText,
                                  String cancelText, boolean cancelable, final Runnable onCancel,
                                  final OnConfirm onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Runs when the dialog is cancelled, which here means the back key while it is
                    // cancelable.
                    @Override
                    public void onCancel(DialogInterface d) {
                        onCancel.run();
                    }
                })
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The button click dismisses the dialog rather than cancelling it, so the
                        // cancel listener does not also fire and onCancel runs once.
                        onCancel.run();
                    }
                })
                .create();
        // Outside taps never cancel, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the button only after show() has built the dialog, so this listener,
        // which never dismisses by itself, is set afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm.onClick(dialog);
            }
        });
    }
}
