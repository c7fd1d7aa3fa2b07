/*
 * An EditText that shows a clear icon on its right side only while it has focus and holds text,
 * and empties itself when a touch ends over that icon. init takes the right compound drawable (or
 * a fallback resource), hides it, and registers the view as its own focus and text listener.
 * onFocusChange and onTextChanged then switch the icon on or off through setClearIconVisible.
 */
package com.hc.nativeapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.res.DrawableIds;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    public Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    public boolean is_focused;


    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(DrawableIds.i_sousuo);
        }
        // setCompoundDrawables draws each drawable at its own bounds, so the icon is sized once
        // here to its intrinsic width and height; without bounds it would draw with no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The right drawable is non-null only while the icon is shown (focused and
                // non-empty), so a tap there at any other time does not clear the text.
                if (getCompoundDrawables()[2] != null) {
                    // getTotalPaddingRight includes the icon and its padding, so this band is the
                    // icon's horizontal span: with width 300, paddingRight 10 and a 40-pixel icon,
                    // total right padding is 50 and x must lie between 250 and 290.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    if (touchable) {
                        this.setText("");
                    }
                }
                break;

        }
        // The event is still passed on after clearing, so normal cursor and focus handling runs
        // for every touch.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept so onTextChanged can tell whether the icon may be shown; it starts false, so text
        // set before the first focus leaves the icon hidden.
        this.is_focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Index 2 is the right side; the left, top and bottom drawables are passed back unchanged
        // so only the clear icon changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changed while unfocused (for example by setText from code) leaves the icon hidden.
        if (this.is_focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
