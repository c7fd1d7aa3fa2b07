/*
 * Builds a non-cancelable dialog for editing one stocktaking goods record: its quantity,
 * production date, shelf-life days, expiry date and remark. The constructor fills the fields from
 * the goods model, and date fields can be typed as six or eight digits. When the production date,
 * shelf-life or expiry field loses focus, or confirm is tapped, calculateDates derives the missing
 * or stale value from the other two, writes all three back to the inputs and range-checks them. On
 * confirm, validateAndSave copies the checked values into the shared goods object, and then the
 * registered listener receives that same object.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;
import app.util.DateUtil;
import app.util.DialogUtil;

import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingGoodsModal;
import com.hc.nativeapp.common.widget.MyEditText;
import com.hc.nativeapp.utils.ClearEditText;

import java.util.Date;

/**
 * 效期商品编辑对话框
 */
public class ExpiryGoodsEditDialog extends Dialog {

    /**
     * Mutable model shared with the caller: initView reads it, adjustQuantity writes operateNum,
     * and validateAndSave overwrites its fields in place.
     */
    public ExpiryStocktakingGoodsModal goods;
    /**
     * Only chooses the title text; the editing flow is otherwise the same for adding and
     * modifying.
     */
    public boolean editMode = false;

    public TextView titleText;
    public TextView goodsNameText;
    public ImageView minusButton;
    public ImageView plusButton;
    public MyEditText quantityEdit;
    public ClearEditText produceDateEdit;
    public ClearEditText validDaysEdit;
    public ClearEditText expireDateEdit;
    public ClearEditText remarkEdit;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * May be null; confirm then still validates and saves into goods but notifies nobody.
     */
    public OnGoodsConfirmListener listener;

    public interface OnGoodsConfirmListener {
        void onConfirm(ExpiryStocktakingGoodsModal goods);
    }

    /**
     * Requires a non-null goods with non-null produceDate and expireDate strings, and a Context
     * that is an Activity, because initView strips dashes from both dates and casts the context to
     * read screen metrics.
     */
    public ExpiryGoodsEditDialog(Context context, ExpiryStocktakingGoodsModal goods, boolean editMode) {
        super(context, StyleRes.dialog_style);
        this.goods = goods;
        this.editMode = editMode;
        initView(context);
    }

    /**
     * Back presses do not close the dialog, so only the cancel button, or a caller or listener
     * calling dismiss, removes it.
     */
    public final void initView(Context context) {
        setCancelable(false);
        View inflate = LayoutInflater.from(getContext()).inflate(LayoutRes.dialog_expiry_goods_edit, null);

        titleText = inflate.findViewById(ResourceIds.title_text);
        goodsNameText = inflate.findViewById(ResourceIds.goods_name_text);

        minusButton = inflate.findViewById(ResourceIds.minus_button);
        plusButton = inflate.findViewById(ResourceIds.plus_button);
        quantityEdit = inflate.findViewById(ResourceIds.quantity_edit);
        produceDateEdit = inflate.findViewById(ResourceIds.produce_date_edit);
        validDaysEdit = inflate.findViewById(ResourceIds.valid_days_edit);
        expireDateEdit = inflate.findViewById(ResourceIds.expire_date_edit);
        cancelButton = inflate.findViewById(ResourceIds.cancel_button);
        confirmButton = inflate.findViewById(ResourceIds.confirm_button);

        // Five digits caps typed quantities at 99999, the same upper bound adjustQuantity enforces
        // for the plus button.
        InputFilter[] filters1 = new InputFilter[1];
        filters1[0] = new InputFilter.LengthFilter(5);
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityEdit.setFilters(filters1);

        produceDateEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        validDaysEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        expireDateEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        remarkEdit = inflate.findViewById(ResourceIds.remark_edit);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(128);
        remarkEdit.setFilters(filters);

        setContentView(inflate);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        //控制对话框宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog spans the screen width minus 60dp; for example, a 1080px screen at density 3
        // loses 180px, giving 900px. The width is set on the window attributes and then re-applied
        // by setAttributes.
        this.getWindow().getAttributes().width = dm.widthPixels - dpToPx(60);

        dialogWindow.setAttributes(layoutParams);

        // 设置标题
        titleText.setText(editMode ? "修改商品信息" : "添加商品");
        goodsNameText.setText(goods.goodsName);

        // A zero quantity from the model is shown and stored as 1, so a new record starts at the
        // minimum allowed count.
        if (goods.operateNum == 0) {
            goods.operateNum = 1;
        }

        quantityEdit.setText(goods.operateNum + "");
        // Stored dates use yyyy-MM-dd; removing the dashes gives the eight-digit form that
        // parseDate accepts, e.g. 2024-03-15 becomes 20240315.
        produceDateEdit.setText(goods.produceDate.replaceAll("-", ""));
        // A shelf-life of zero or less leaves the field empty, so calculateDates treats it as
        // missing rather than as a value.
        if (goods.validDays > 0) {
            validDaysEdit.setText(goods.validDays + "");
        }
        expireDateEdit.setText(goods.expireDate.replaceAll("-", ""));

        remarkEdit.setText(goods.remark);

        produceDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The event is passed on to the field's own onFocusChange before the date check
                // runs. The check runs only on focus loss and without the empty-field message.
                produceDateEdit.onFocusChange(v, hasFocus);
                if (!hasFocus) {
                    checkProduceDate(false);
                }
            }
        });
        validDaysEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                validDaysEdit.onFocusChange(v, hasFocus);
                if (!hasFocus) {
                    checkValidDays(false);
                }
            }
        });

        expireDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                expireDateEdit.onFocusChange(v, hasFocus);
                if (!hasFocus) {
                    checkExpireDate(false);
                }
            }
        });

        // 设置按钮点击事件
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustQuantity(false);
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustQuantity(true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The field that still has focus is checked first, so a value typed but not yet blurred
        // drives the recalculation just as a focus loss would. With no date field focused,
        // calculateDates reads all three inputs. The click handler does not dismiss the dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isContinue;
                if (validDaysEdit.hasFocus()) {
                    isContinue = checkValidDays(true);
                } else if (expireDateEdit.hasFocus()) {
                    isContinue = checkExpireDate(true);
                } else if (produceDateEdit.hasFocus()) {
                    isContinue = checkProduceDate(true);
                } else {
                    isContinue = calculateDates(null, null, null, true);
                }

                Log.d("=============", "onClick: isContinue = " + isContinue);
                if (isContinue && validateAndSave()) {
                    if (listener != null) {
                        listener.onConfirm(goods);
                    }
                }
            }
        });
        // Tapping empty space in the dialog hides the keyboard. Clearing focus there fires the
        // date fields' focus-loss checks.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
    }

    /**
     * Returns null for an empty field and 0 for text that does not parse, such as digits beyond
     * int range. Callers reject 0 through their less-than-1 checks, so it never counts as a valid
     * shelf-life.
     */
    public final Integer parseValidDays() {
        String validDaysStr = validDaysEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(validDaysStr)) {
            int validDays = 0;
            try {
                validDays = Integer.parseInt(validDaysStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return validDays;
        }

        return null;
    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the soft keyboard and clears focus
     * from every input, which triggers the focus-loss recalculation of any date field that had
     * focus.
     */
    public final void hideKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        remarkEdit.clearFocus();
        validDaysEdit.clearFocus();
        quantityEdit.clearFocus();
        produceDateEdit.clearFocus();
        expireDateEdit.clearFocus();
    }

    /**
     * Checks run in order, quantity, production date, expiry date, then shelf-life, and stop at
     * the first failure. The goods object is changed only after all pass, so a failed confirm
     * leaves the model untouched.
     */
    public final boolean validateAndSave() {
        String remark = remarkEdit.getText().toString().trim();
        String quantityStr = quantityEdit.getText().toString().trim();
        String produceDateStr = produceDateEdit.getText().toString().trim();
        String expireDateStr = expireDateEdit.getText().toString().trim();

        if (TextUtils.isEmpty(quantityStr)) {
            DialogUtil.showMessage("数量不能为空");
            return false;
        }
        // The field accepts digits only and is capped at five characters, so parsing here stays
        // within int range.
        int quantity = Integer.parseInt(quantityStr);
        if (quantity <= 0) {
            DialogUtil.showSuccessMessage("数量不能小于1");
            return false;
        }

        Date produceDate = parseDate(produceDateStr, "生产日期", true);
        if (produceDate == null) {
            return false;
        }
        Date expireDate = parseDate(expireDateStr, "到期日期", true);
        if (expireDate == null) {
            return false;
        }
        Integer validDays = parseValidDays();
        if (validDays == null || validDays < 1) {
            DialogUtil.showSuccessMessage("请输入正确的保质天数，保质天数必须为大于0的正整数");
            return false;
        }

        goods.remark = remark;
        goods.operateNum = quantity;
        // Dates are written back in dashed form, the reverse of the dash stripping done when the
        // dialog opens.
        goods.produceDate = DateUtil.formatDate(produceDate, "yyyy-MM-dd");
        goods.validDays = validDays;
        goods.expireDate = DateUtil.formatDate(expireDate, "yyyy-MM-dd");
        return true;
    }

    /**
     * Any argument left null is read from its input. validDaysChanged is true only when the caller
     * passes the shelf-life, meaning the days should drive the expiry date. Otherwise the two
     * dates drive the day count. Valid results are written back to the inputs as yyyyMMdd.
     */
    public final boolean calculateDates(Date produceDate, Integer validDays, Date expiredDate, boolean showMsg) {
        boolean validDaysChanged = true;
        if (produceDate == null) {
            produceDate = parseDate(produceDateEdit.getText().toString().trim(), null, false);
        }

        if (validDays == null) {
            // 未传入保质天数时从输入框读取
            validDays = parseValidDays();
            validDaysChanged = false;
        }
        if (expiredDate == null) {
            expiredDate = parseDate(expireDateEdit.getText().toString().trim(), null, false);
        }

        // Reached only when a caller passes 0 explicitly; checkValidDays already rejects values
        // below 1 before calling.
        if (validDaysChanged && validDays == 0) {
            DialogUtil.showSuccessMessage("请输入正确的保质天数，保质天数必须为大于0的正整数");
            return false;
        }
        Log.d("============", "calculateDates: produceDate = " + DateUtil.formatDateTime(produceDate));
        Log.d("============", "calculateDates: validDays = " + validDays);
        Log.d("============", "calculateDates: expireDate = " + DateUtil.formatDateTime(expiredDate));
        Log.d("============", "calculateDates: validDaysChanged = " + validDaysChanged);

        boolean validDaysIsExists = validDays != null && validDays > 0;
        // With all three present, the caller's intent decides. A passed shelf-life recomputes the
        // expiry date from the production date, for example 20240101 plus 30 days. Otherwise the
        // days are recounted from the two dates.
        if (produceDate != null && validDaysIsExists && expiredDate != null) {// 三个值都不为空
            if (validDaysChanged) {
                expiredDate = DateUtil.addDays(produceDate, validDays);
            } else {
                validDays = DateUtil.daysBetween(produceDate, expiredDate);
            }
            Log.d("============", "calculateDates: 三个值都不为空 validDays = " + validDays);
            if (validDays < 0) {
                // 到期日期不能小于生产日期
                DialogUtil.showSuccessMessage("到期日期不能小于生产日期");
                return false;
            }
        } else if (produceDate != null && expiredDate != null) {// 两个日期不为空
            validDays = DateUtil.daysBetween(produceDate, expiredDate);
            Log.d("============", "calculateDates: 两个日期不为空 validDays = " + validDays);
            if (validDays < 0) {
                // 到期日期早于生产日期，保质天数为负数
                DialogUtil.showSuccessMessage("到期日期不能小于生产日期");
                return false;
            }
        } else if (produceDate != null && validDaysIsExists) {// 生产日期和保质天数不为空
            expiredDate = DateUtil.addDays(produceDate, validDays);
            Log.d("============", "calculateDates: 计算到期日期 expireDate = " + DateUtil.formatDateTime(expiredDate));
        } else if (expiredDate != null && validDaysIsExists) {// 到期日期和保质天数不为空
            produceDate = DateUtil.addDays(expiredDate, -validDays);
            Log.d("============", "calculateDates: 计算生产日期 produceDate = " + DateUtil.formatDateTime(produceDate));
        }

        // The inputs are rewritten before the year checks, so an out-of-range date still shows in
        // normalized form when false is returned. Production must lie within 15 years of the
        // current year either way.
        int currentYear = DateUtil.currentYear();
        if (produceDate != null) {
            produceDateEdit.setText(DateUtil.formatDate(produceDate, "yyyyMMdd"));

            int yearDifference = currentYear - DateUtil.yearOf(produceDate);
            if (Math.abs(yearDifference) > 15) {
                DialogUtil.showSuccessMessage("生产日期超出时间范围，请重新填写");
                return false;
            }
        }
        if (expiredDate != null) {
            expireDateEdit.setText(DateUtil.formatDate(expiredDate, "yyyyMMdd"));

            int expiredYear = DateUtil.yearOf(expiredDate);
            int yearDifference = currentYear - expiredYear;
            int yearDifference2 = expiredYear - currentYear;
            // Expiry may be at most 15 years in the past but up to 30 years ahead. For example, in
            // 2024 an expiry year of 2055 fails and 2054 passes.
            if (yearDifference > 15 || yearDifference2 > 30) {
                DialogUtil.showSuccessMessage("到期日期超出时间范围，请重新填写");
                return false;
            }
        }

        if (validDays != null) {
            validDaysEdit.setText(validDays + "");
        }

        // A missing shelf-life blocks the result only in confirm mode; focus-loss checks may leave
        // it unresolved without a message.
        if (showMsg && (validDays == null || validDays < 1)) {
            DialogUtil.showSuccessMessage("请输入正确的保质天数，保质天数必须为大于0的正整数");
            return false;
        }

        return true;
    }

    /**
     * On focus loss, an empty or invalid field returns false without recalculating. The field name
     * is passed so format errors are still reported. In confirm mode calculateDates runs even with
     * a null date and reads the inputs itself.
     */
    public final boolean checkProduceDate(boolean showMsg) {
        Date produceDate = parseDate(produceDateEdit.getText().toString().trim(), "生产日期", false);

        if (showMsg || produceDate != null) {
            return calculateDates(produceDate, null, null, showMsg);
        }

        return false;
    }

    public final boolean checkValidDays(boolean showMsg) {
        Integer validDays = parseValidDays();

        // An empty field is ignored on focus loss but falls through in confirm mode, where
        // calculateDates then reports the missing shelf-life.
        if (!showMsg && validDays == null) {
            return false;
        }

        if (validDays != null && validDays < 1) {
            DialogUtil.showSuccessMessage("请输入正确的保质天数，保质天数必须为大于0的正整数");
            return false;
        }

        // Passing the parsed days marks them as changed, so the expiry date is recomputed from the
        // production date instead of the days being recounted.
        return calculateDates(null, validDays, null, showMsg);
    }

    /**
     * Same flow as checkProduceDate, with the parsed expiry date driving the recalculation.
     */
    public final boolean checkExpireDate(boolean showMsg) {
        Date expireDate = parseDate(expireDateEdit.getText().toString().trim(), "到期日期", false);
        if (showMsg || expireDate != null) {
            return calculateDates(null, null, expireDate, showMsg);
        }

        return false;
    }

    /**
     * showMsg controls only the empty-input message; format errors are reported whenever name is
     * non-null. Six digits get a 20 prefix, so 240315 becomes 20240315, i.e. year 2024, month 3,
     * day 15.
     */
    public final Date parseDate(String dateStr, String name, boolean showMsg) {
        if (TextUtils.isEmpty(dateStr)) {
            if (showMsg) {
                DialogUtil.showMessage(name + "不能为空");
            }
            return null;
        }
        int len = dateStr.length();
        if (len != 6 && len != 8) {
            if (name != null) {
                DialogUtil.showSuccessMessage("请输入正确的" + name);
            }
            return null;
        }
        if (len == 6) {
            dateStr = "20" + dateStr;
        }
        int month;
        // Only the upper bound is checked here; other malformed values are left to
        // DateUtil.parseDate.
        if ((month = Integer.parseInt(dateStr.substring(4, 6))) > 12) {
            if (name != null) {
                DialogUtil.showSuccessMessage(name + "月份不能大于12");
            }
            return null;
        }
        int year = Integer.parseInt(dateStr.substring(0, 4));
        int day = Integer.parseInt(dateStr.substring(6));
        int daysInMonth = DateUtil.daysInMonth(year, month);
        if (day > daysInMonth) {
            if (name != null) {
                // 平年/闰年只对二月有意义
                String yearType = month == 2 ? (daysInMonth == 28 ? "平年" : "闰年") : "";
                DialogUtil.showSuccessMessage(yearType + name + month + "月份不能大于" + daysInMonth);
            }
            return null;
        }

        Date date = DateUtil.parseDate(dateStr, "yyyyMMdd");
        if (date == null) {
            if (name != null) {
                DialogUtil.showSuccessMessage("请输入正确的" + name);
            }
            return null;
        }
        return date;
    }

    // dp转px
    public final int dpToPx(int dp) {
        // Uses the system display metrics, not this dialog's context resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public void setListener(OnGoodsConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Empty or unparsable text counts as 0, so plus yields 1. Steps that would go above 99999 or
     * below 1 show a message and change nothing. Each accepted step sets goods.operateNum and
     * calls goods.save() at once, before any confirm.
     */
    public void adjustQuantity(boolean isIncrease) {
        int quantity = 0;
        try {
            String s = quantityEdit.getText().toString().trim();
            quantity = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isIncrease) {
            quantity++;
            if (quantity > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            quantity--;
            if (quantity < 1) {
                DialogUtil.showSuccessMessage("数量不能小于1");
                return;
            }
        }

        // The else branch is unreachable after the checks above, since every accepted quantity is
        // at least 1.
        String s;
        if (quantity > 0) {
            s = quantity + "";
        } else {
            s = "1";
            quantity = 1;
        }
        goods.operateNum = quantity;
        goods.save();
        quantityEdit.setText(s);
    }
}
