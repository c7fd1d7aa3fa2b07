/*
 * Shows a bottom-anchored, screen-wide list of goods rows from a caller-supplied list and reports
 * which row was tapped. Each constructor stores type, items and an optional mode, then calls
 * initView. initView inflates the layout, sizes the window from the display metrics, wires the
 * cancel text and hands type and mode to a CommonGoodsAdapter. Taps reach onItemClick only after
 * setListener registers the dialog as the ListView's click listener; the dialog then dismisses
 * itself before calling the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.hc.nativeapp.app.hcpda.erp.adapter.CommonGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

/**
 * 商品选择对话框类，通用
 */
public class CommonGoodsDialog <T> extends Dialog implements AdapterView.OnItemClickListener{
	public int type; // 商品类型
	/**
	 * Stays 0 when the four-argument constructor is used; initView passes it to the adapter as
	 * maxCount.
	 */
	public int mode;
	
	public List items = new ArrayList();
	
	public TextView titleView;
	public TextView cancelView;
	public ListView listView;
	
	/**
	 * items must be non-null and context must be an Activity: initView reads items.size() and
	 * casts context during construction.
	 */
	public CommonGoodsDialog(Context context, int theme, int type, List items) {
		super(context, theme);
		
		this.type = type;
		this.items = items;
        initView(context);	
	}
	public CommonGoodsDialog(Context context, int theme, int type, List items, int mode) {
		super(context, theme);
		
		this.type = type;
		this.items = items;
		this.mode = mode;
        initView(context);	
	}
	
	public final void initView(final Context context) {
		View mDialogView = LayoutInflater.from(this.getContext()).inflate(LayoutRes.dialog_common_goods, null);
		
    	titleView = mDialogView.findViewById(ResourceIds.tv_title);
    	cancelView = (TextView)mDialogView.findViewById(ResourceIds.tv_cancel);
    	listView = mDialogView.findViewById(ResourceIds.list_view);
    	// The footer becomes the last ListView row; onItemClick subtracts the footer count so taps
    	// on it are ignored.
    	listView.addFooterView(LayoutInflater.from(context).inflate(LayoutRes.list_footer, null));
    	
    	setContentView(mDialogView);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        // A context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) context;
        WindowManager m = activity.getWindowManager();
        Display display = m.getDefaultDisplay();
        display.getMetrics(d);
        
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // p comes from the same window's getAttributes() as lp, so this width is part of what
        // setAttributes(lp) applies.
        p .width = d.widthPixels; // 宽度为屏幕宽度
        
        // Example on a 1080-pixel-wide screen: five items give 1080 plus 100dp in pixels; four or
        // fewer give exactly 1080, a square window.
        if (items.size() > 4) {
        	lp.height = d.widthPixels + DensityUtil.dp2px(context, 100);
        }
        else {
        	lp.height = d.widthPixels;
        }

        dialogWindow.setAttributes(lp);
          
        cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消
				dismiss();
			}
		});
          
        CommonGoodsAdapter adapter = new CommonGoodsAdapter(context);
        adapter.goodsType = type;
        adapter.maxCount = mode;
        listView.setAdapter(adapter);
        adapter.setItems(items);
	}
	
	public OnItemPickedListener listener;
	
	/**
	 * Until this runs no item click listener is set on the ListView, so taps do nothing.
	 */
	public void setListener(OnItemPickedListener listener) {
        listView.setOnItemClickListener(this);
        this.listener = listener;  
	}
	
	public void setTitleText(String title) {
		titleView.setText(title);
	}
	
	public interface OnItemPickedListener {
		public void onItemPicked(int position);
	}

	/**************************************************
	 * listView的Item监听
	 *************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: three items plus the footer give a count of 4, so position 3 is the footer and
		// returns early.
		if (position >= parent.getCount() - listView.getFooterViewsCount()) {
			return;
		}
		if (listener != null) {
			// Without a listener the tap is ignored and the dialog stays open.
			dismiss();
			listener.onItemPicked(position);
		}
	}
}
