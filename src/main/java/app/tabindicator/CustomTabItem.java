/*
 * Carries the icon, text and customLayout value for one tab as public fields on a bare View
 * subclass that draws nothing itself.
 */
package app.tabindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 自定义Tab标签<br>
 */
public class CustomTabItem extends View{

    public Drawable icon;
    public CharSequence text;
    public int customLayout;

    public CustomTabItem(Context context) {
        super(context);
    }
}
