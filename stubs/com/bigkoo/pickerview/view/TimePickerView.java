// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.TimePickerView; not served on Maven Central):
// instead of wheels it shows android.app.DatePickerDialog (then TimePickerDialog when hours or minutes are asked
// for) and hands the chosen date to OnTimeSelectListener; OnDismissListener runs when the picker closes.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String title;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean cancelable;
    private OnDismissListener dismissListener;
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String title, Calendar date,
            Calendar startDate, Calendar endDate, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.title = title;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cancelable = cancelable;
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        final Calendar picked = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        // Seconds (type[5]) get no picker here, unlike Android-PickerView, which adds a seconds
        // wheel; picked keeps the seconds of date or of the current time, and a type with fewer
        // than five entries never asks for a time.
        final boolean withTime = type != null && type.length > 4 && (type[3] || type[4]);
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, day) -> {
            picked.set(year, month, day);
            if (withTime) {
                showTime(picked);
            } else if (listener != null) {
                listener.onTimeSelect(picked.getTime(), null);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dateDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dateDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        open(dateDialog);
    }

    private void showTime(final Calendar picked) {
        TimePickerDialog timeDialog = new TimePickerDialog(context, (view, hour, minute) -> {
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            if (listener != null) {
                listener.onTimeSelect(picked.getTime(), null);
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        open(timeDialog);
    }

    private void open(final Dialog d) {
        if (title != null) {
            d.setTitle(title);
        }
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(di -> {
            if (dialog == d) {
                dialog = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss(TimePickerView.this);
                }
            }
        });
        dialog = d;
        d.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
