/*
 * Shows a bottom-anchored list whose row layout depends on a numeric type code, for picking one
 * entry from a caller's list. initView first trims the list to keepCount entries when asked. A
 * chain of type checks then builds the matching adapter, sets its layout flags and hands it the
 * list. Taps reach onItemClick only after setListener; the dialog closes itself and reports the
 * position, and the caller looks the entry up in its own list.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.hc.nativeapp.app.hcpda.wms.adapter.AllotShopGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.CheckBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.CheckGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.CommonGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.FayunBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.MoveGoodsDialogAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.PickingBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.PickingGoodsDialogAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.ReceiveGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.ReceiveGoodsBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.RgAllotGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.RgAllotShopAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.SecondaryPickGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.ShangjiaBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.ShangjiaGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StockQueryCombinationDialogAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StockQueryGoodsDialogAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StocktakingBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StocktakingGoodsDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择对话框类，支持每种操作类型的列表样式
 */
public class TypedListDialog <T> extends Dialog implements AdapterView.OnItemClickListener{
	/**
	 * Read once, in initView; changing it afterwards does not swap the adapter.
	 */
	public int type; // 列表类型
	
	public List items = new ArrayList();
	/**
	 * Stays 0 with the four-argument constructor, which means no trimming.
	 */
	public int keepCount;
	
	public TextView titleView;
	public TextView cancelView;
	public ListView listView;
	
	public TypedListDialog(Context context, int theme, int type, List items) {
		super(context, theme);
		
		this.type = type;
		// The caller's list object is stored, so the trimming in initView edits that same list.
		this.items = items;
        initView(context);	
	}
	
	public TypedListDialog(Context context, int theme, int type, List items, int keepCount) {
		super(context, theme);
		
		this.type = type;
		this.items = items;
		this.keepCount = keepCount;
        initView(context);	
	}
	
	public final void initView(final Context context) {
		View mDialogView = LayoutInflater.from(this.getContext()).inflate(LayoutRes.dialog_typed_list, null);
		
    	titleView = mDialogView.findViewById(ResourceIds.tv_title);
    	cancelView = (TextView)mDialogView.findViewById(ResourceIds.tv_cancel);
    	listView = mDialogView.findViewById(ResourceIds.list_view);
    	listView.addFooterView(LayoutInflater.from(context).inflate(LayoutRes.list_footer, null));
    	
    	setContentView(mDialogView);
		Window dialogWindow = getWindow();
		// Only gravity is set here; width and height come from the theme and layout, unlike the
		// sizing done in the other dialogs.
		dialogWindow.setGravity(Gravity.BOTTOM);
          
        cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消
				dismiss();
			}
		});
        
        // Example: ten items with keepCount 3 remove indexes 9 down to 3, leaving three; a
        // keepCount of 0 or one at least the size leaves the list untouched. Removing from the end
        // keeps the remaining indexes unchanged.
        if (keepCount > 0  &&  keepCount < items.size()) {
        	// 只保留指定数量的记录
        	for (int i = items.size()-1; i >= keepCount; i--) {
        		items.remove(i);
        	}
        }
        
        // Only the codes below get an adapter; any other type code leaves the ListView without
        // one, so no rows are shown.
        if (type == 11) {
            ReceiveGoodsAdapter adapter = new ReceiveGoodsAdapter(context);
            // The compact flag is named differently per adapter: compactLayout, useCompactLayout
            // or compact.
            adapter.compactLayout = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 12) {
            ReceiveGoodsBillsAdapter adapter = new ReceiveGoodsBillsAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 13) {
            RgAllotGoodsAdapter adapter = new RgAllotGoodsAdapter(context);
            adapter.compactLayout = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 14) {
            RgAllotShopAdapter adapter = new RgAllotShopAdapter(context);
            listView.setAdapter(adapter);
            // The setter also varies per adapter: setShops here, and setGoodsList, setBills or
            // setGoods further down.
            adapter.setShops(items);
        }
        else if (type == 15) {
            AllotShopGoodsAdapter adapter = new AllotShopGoodsAdapter(context);
            adapter.compactLayout = true;
            listView.setAdapter(adapter);
            adapter.setGoodsList(items);
        }
        else if (type == 21) {
            ShangjiaGoodsAdapter adapter = new ShangjiaGoodsAdapter(context);
            adapter.useCompactLayout = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 22) {
        	// Codes 22 and 23 use the same adapter and differ only in billType, 5 versus 6.
        	ShangjiaBillsAdapter adapter = new ShangjiaBillsAdapter(context);
        	adapter.billType = 5;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 23) {
        	ShangjiaBillsAdapter adapter = new ShangjiaBillsAdapter(context);
        	adapter.billType = 6;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 31) {
        	PickingGoodsDialogAdapter adapter = new PickingGoodsDialogAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 32) {
            PickingBillsAdapter adapter = new PickingBillsAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 41) {
        	// Codes 41 and 42 use the same adapter and compact layout and differ only in pickType,
        	// 10 versus 11.
        	SecondaryPickGoodsAdapter adapter = new SecondaryPickGoodsAdapter(context);
        	adapter.pickType = 10;
        	adapter.useCompactLayout = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 42) {
        	SecondaryPickGoodsAdapter adapter = new SecondaryPickGoodsAdapter(context);
        	adapter.pickType = 11;
        	adapter.useCompactLayout = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 51) {
        	// 复核 选择商品
        	CheckGoodsAdapter adapter = new CheckGoodsAdapter(context);
        	adapter.compact = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 53) {
        	// 复核单据列表
        	CheckBillsAdapter adapter = new CheckBillsAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 61) {
        	// 发运单据列表
        	FayunBillsAdapter adapter = new FayunBillsAdapter(context);
            listView.setAdapter(adapter);
            adapter.setBills(items);
        }
        else if (type == 62) {
        	// Same adapter as code 61 except that mode is set to 17.
        	FayunBillsAdapter adapter = new FayunBillsAdapter(context);
        	adapter.mode = 17;
            listView.setAdapter(adapter);
            adapter.setBills(items);
        }
        else if (type == 71) {
        	// 移库
        	MoveGoodsDialogAdapter adapter = new MoveGoodsDialogAdapter(context);
            listView.setAdapter(adapter);
            adapter.setGoods(items);
        }
        else if (type == 81) {
        	// 盘点，盘点单据列表
        	StocktakingBillsAdapter adapter = new StocktakingBillsAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 82) {
        	// 盘点，商品列表
        	StocktakingGoodsDialogAdapter adapter = new StocktakingGoodsDialogAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 92) {
        	// 库存查询
        	StockQueryGoodsDialogAdapter adapter = new StockQueryGoodsDialogAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 93) {
        	// 库存查询
        	StockQueryCombinationDialogAdapter adapter = new StockQueryCombinationDialogAdapter(context);
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
        else if (type == 0) {
        	// This CommonGoodsAdapter comes from the wms adapter package, a different class from
        	// the one CommonGoodsDialog and SearchGoodsDialog import.
        	CommonGoodsAdapter adapter = new CommonGoodsAdapter(context);
            adapter.compact = true;
            listView.setAdapter(adapter);
            adapter.setItems(items);
        }
	}
	
	public OnItemPickedListener listener;
	public void setListener(OnItemPickedListener listener) {
        // The only place the ListView's item click listener is registered.
        listView.setOnItemClickListener(this);
        this.listener = listener;
	}
	
	public void setTitleText(String title) {
		// titleView's text changes only through this call.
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
		// Without a listener the tap is ignored and the dialog stays open. With one, the dialog is
		// dismissed before the callback. The footer is a row too, but taps on it are ignored.
		if (position >= listView.getCount() - listView.getFooterViewsCount()) {
			return;
		}
		if (listener != null) {
			dismiss();
			// No header views are added, so position is the index in items after trimming, which
			// is the caller's own list object.
			listener.onItemPicked(position);
		}
	}
}
