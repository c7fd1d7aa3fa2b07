/*
 * Builds a dropdown menu with a pointer arrow and a vertical list of icon-and-text rows, shown
 * under an anchor view. The constructor assembles the arrow and the content container into a
 * separate PopupWindow held in popupWindow. The instance itself is not the window that appears, so
 * dismiss is routed to hide, which closes the inner window. Rows are added with addItem and the
 * menu is shown with showAt.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * 弹出框工具类
 *
 */
public class MenuPopup extends PopupWindow{

    public Context context;
    public int offsetX;
    public int offsetY;
    public LinearLayout contentLayout = null;
    public PopupWindow popupWindow = null;

    /**
     * 构造函数
     * @param activity  宿主
     * @param offX  偏移x
     * @param offY  偏移y
     * @param width  宽度
     */
    public MenuPopup(Activity activity, int offX, int offY, int width) {
        context = activity;
        offsetX = offX;
        offsetY = offY;
        LogUtil.error("PopupWindowUtil", "width = " + width);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView navIV = new ImageView(activity);
        navIV.setBackgroundResource(DrawableIds.popupArrow);
        LinearLayout.LayoutParams navParam;
        // offlineMode picks a smaller arrow. These values are pixels. The negative bottom margin
        // pulls the content up over the arrow by 7 or 14 pixels, and rightMargin keeps the arrow
        // near the right edge.
        if(StoragePaths.offlineMode){
            navParam = new LinearLayout.LayoutParams(27, 29);
            navParam.rightMargin = 32;
            navParam.bottomMargin = -7;
        }
        else{
            navParam = new LinearLayout.LayoutParams(50, 56);
            navParam.rightMargin = 64;
            navParam.bottomMargin = -14;
        }
        navParam.gravity = Gravity.RIGHT;
        navIV.setLayoutParams(navParam);
        layout.addView(navIV);

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        if(StoragePaths.offlineMode){
            contentLayout.setBackgroundResource(DrawableIds.popupBackgroundSmall);
        }
        else{
            contentLayout.setBackgroundResource(DrawableIds.popupBackground);
        }
        layout.addView(contentLayout);
        // Width comes from the caller, while height wraps the rows.
        popupWindow = new PopupWindow(layout, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background leaves only the arrow and content drawables visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
    }

    /**
     * 新增子项
     * @param name 名称
     * @param iconId 图标资源id，不大于0时隐藏图标
     * @param clickListener 点击监听
     */
    public void addItem(String name, int iconId, View.OnClickListener clickListener){
        LinearLayout itemLayout = (LinearLayout) View.inflate(context , LayoutRes.popupMenuItem,
                null);
        TextView textView = itemLayout.findViewById(ResourceIds.itemName);
        textView.setText(name);
        ImageView iconIV = itemLayout.findViewById(ResourceIds.itemIcon);
        // An id of 0 or below hides the icon with GONE, so the text takes its space.
        if(iconId > 0){
            iconIV.setBackgroundResource(iconId);
        }
        else {
            iconIV.setVisibility(View.GONE);
        }
        itemLayout.setOnClickListener(clickListener);
        // The first row hides its divider, so dividers appear only between rows.
        if(contentLayout.getChildCount() == 0){
            itemLayout.findViewById(ResourceIds.itemDivider).setVisibility(View.GONE);
        }
        contentLayout.addView(itemLayout);
    }

    /**
     * 展示在sender指定位置下
     * @param sender 锚点视图
     */
    public void showAt(View sender){
        if(popupWindow != null){
            // The offsets from the constructor shift the menu from the anchor's bottom-left
            // corner.
            popupWindow.showAsDropDown(sender, offsetX, offsetY);
        }
    }

    /** Callers close the menu with dismiss(); what shows is popupWindow. */
    @Override
    public void dismiss() {
        hide();
    }

    /**
     * 隐藏
     */
    public void hide(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
