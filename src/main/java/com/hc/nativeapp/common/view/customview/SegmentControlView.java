package com.hc.nativeapp.common.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Segmented switch: a row of labels of which one is selected. The labels come from the layout's
 * android:text, separated by "|" (e.g. "扫描|手动"), or from setTexts. The listener fires on taps
 * only; setSelectedIndex just updates the look.
 */
public class SegmentControlView extends LinearLayout {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index);
    }

    private static final int COLOR = 0xFF1E88E5;

    private OnSegmentChangedListener listener;
    private int selectedIndex;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String text = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence cs = a.getText(0);
            a.recycle();
            if (cs != null) {
                text = cs.toString();
            }
        }
        if (text != null && text.length() > 0) {
            setTexts(text.split("\\|"));
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    /** Replaces the labels; the selection is kept when still in range, otherwise it goes to 0. */
    public void setTexts(String[] texts) {
        removeAllViews();
        float radius = dp(4);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) dp(6);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) dp(1), COLOR);
            float l = i == 0 ? radius : 0, r = i == texts.length - 1 ? radius : 0;
            bg.setCornerRadii(new float[]{l, l, r, r, r, r, l, l});
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == selectedIndex) {
                        return;
                    }
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSegmentChanged(index);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (selectedIndex >= texts.length) {
            selectedIndex = 0;
        }
        refresh();
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        refresh();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = i == selectedIndex;
            ((GradientDrawable) tv.getBackground()).setColor(on ? COLOR : Color.WHITE);
            tv.setTextColor(on ? Color.WHITE : COLOR);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
