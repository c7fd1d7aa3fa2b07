package com.hc.nativeapp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Picker wheel. Only app.dialog.WheelScrollListener names it (as a type); nothing in the app
 * creates one, so it has no members of its own.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
