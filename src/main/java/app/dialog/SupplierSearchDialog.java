/*
 * Lists suppliers at the bottom of the screen, filters them as the user types and reports the
 * tapped supplier. The list comes from loadSuppliers, which either reuses AppSession's cached list
 * or, after a short post, calls requestSuppliers to fetch it from the camel/queryBpSupplierList
 * endpoint. Both paths write into the dialog's allSuppliers and adapter, so the dialog must be
 * constructed, which creates the adapter, before loading. The text watcher set up in bindFilter
 * always filters from allSuppliers. onItemClick dismisses the dialog and hands the row's
 * SupplierParser to the listener registered through setOnSupplierPickedListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.hc.nativeapp.utils.ClearEditText;

import app.model.SupplierParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppSession;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.StoragePaths;

import http.RequestHelper;
import com.google.gson.JsonArray;
import com.hc.nativeapp.app.hcpda.erp.adapter.ShopSearchAdapter;

/**
 * 选择供货商，对话框类，通用
 */
public class SupplierSearchDialog <T> extends Dialog implements AdapterView.OnItemClickListener{
	public String title;
	
	/**
	 * The full, unfiltered list; it starts empty and is replaced by loading, and after loading it
	 * can be the same list object as AppSession's cachedSuppliers.
	 */
	public List allSuppliers = new ArrayList();
	
	public TextView titleView;
	public TextView cancelView;
	public ListView listView;
	
	/**
	 * 供货商输入框
	 */
	public ClearEditText filterEdit;
	
	/**
	 * context must be an Activity, since initView casts it to read display metrics.
	 */
	public SupplierSearchDialog(Context context, int theme, String title, List suppliers) {
		super(context, theme);
		
		this.title = title;
        initView(context);	
	}
	
	/**
	 * 加载供货商列表
	 */
	public static void loadSuppliers(final Activity activity, final boolean needRefresh,
			final SupplierSearchDialog dialog) {
		// requestSuppliers has no null check of its own on the dialog, so this guard covers both
		// arguments before any posting.
		if (activity == null || dialog == null) {
			return;
		}
		
		List<SupplierParser> suppliers = AppSession.getInstance().cachedSuppliers;
		
		// The cache is used only when not refreshing and it holds at least one supplier; a null or
		// size-0 cache falls through to a network request.
		if (!needRefresh  &&  suppliers != null  &&  suppliers.size() > 0) {
            dialog.allSuppliers = suppliers;
            dialog.adapter.setItems(suppliers);
		}
		else {
			// requestSuppliers runs 10 ms later on this thread's Looper, not inside this call.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					requestSuppliers(activity, needRefresh, dialog);
				}
			}, 10);
		}
	}
	
	public static void requestSuppliers(
			final Activity activity, final boolean needRefresh,
			final SupplierSearchDialog dialog) {
		
		if (dialog.adapter == null) {
			return;
		}
		
		HashMap<String, Object> map =new HashMap<String, Object>();
		// Request fields come from the session, so AppSession's userInfo must be set before
		// loading.
		map.put("userOfficeId", AppSession.getInstance().userOfficeId);
		map.put("userId", AppSession.getInstance().userInfo.userId);
		map.put("businessType", "order");
		
	    // The loading dialog is dismissed in every success and failure path below.
	    DialogUtil.showLoadingDialog(activity, "加载中...", true);
		
		RequestHelper.sendJsonRequestDefault(
				StoragePaths.apiBaseUrl, 
				"camel/queryBpSupplierList", 
				map, 
				true, 
				new RequestHelper.ResultCallback() {
					
					@Override
					public void onSuccess(Object jo) {
						
						// The success payload must be a JsonArray; any other type throws
						// ClassCastException here.
						JsonArray jArr = (JsonArray) jo;
						List<SupplierParser> retSuppliers = SupplierParser.parseSuppliers(jArr);
						
						if (retSuppliers != null) {
							if (retSuppliers.size() > 0) {
								dialog.allSuppliers = retSuppliers;
								// 更新到缓存
								if (!needRefresh) { // 如果是刷新的，不使用缓存
									AppSession.getInstance().cachedSuppliers = retSuppliers;
								}
							}
							else {
								// Clearing empties the list in place, so if allSuppliers came from
								// the cache, the cached list is emptied too.
								dialog.allSuppliers.clear();
							}
							
				            // Shows the full list even when filterEdit already holds filter text.
				            dialog.adapter.setItems(dialog.allSuppliers);
						}
						else {
							// A null parse leaves allSuppliers, the cache and the shown rows
							// unchanged.
							DialogUtil.showSuccessMessage("没有获取到数据");
						}
						
						DialogUtil.dismissLoadingDialog();
					}
					
					@Override
					public void onFailure(String msg) {
						
						DialogUtil.dismissLoadingDialog();
						DialogUtil.showMessage(msg);
					}
				});
	}
	
	/**
	 * 搜索供货商
	 */
	public final void bindFilter() {
		 
		// The cursor stays hidden until the field is tapped.
		filterEdit.setCursorVisible(false);
		
		filterEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterEdit.setCursorVisible(true);
			}
		});
		
        // 回车键监听
		filterEdit.setOnEditorActionListener(
		    new TextView.OnEditorActionListener(){ 
		    	@Override
		        public boolean onEditorAction( 
		        		TextView v, 
		        		int actionId, 
		        		KeyEvent event) { 
		            hideKeyboard(); 
		            // Returning false lets the default editor-action handling continue after the
		            // keyboard is hidden.
		            return false;
		        } 
		    });
		
		// 输入框输入内容后的监听
		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Each change filters from allSuppliers rather than the previous result, so
				// deleting characters widens the matches again, and emptying the box restores the
				// full list.
				if (s.length() > 0) {
					// 搜索
					List items = SupplierParser.filterSuppliers(allSuppliers, s.toString());
					adapter.setItems(items);
					return;
				}
				adapter.setItems(allSuppliers);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * 隐藏软键盘，取消焦点
	 */
	public final void hideKeyboard() {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) filterEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the currently focused view's window token to close the soft keyboard, then drops
		// focus from the field.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	
		
		filterEdit.clearFocus();
	}
	
	public final void initView(final Context context) {
		View mDialogView = LayoutInflater.from(this.getContext()).inflate(LayoutRes.dialog_supplier_search, null);
		
    	titleView = mDialogView.findViewById(ResourceIds.tv_title);
    	cancelView = (TextView)mDialogView.findViewById(ResourceIds.tv_cancel);
    	listView = mDialogView.findViewById(ResourceIds.list_view);
    	filterEdit = mDialogView.findViewById(ResourceIds.et_search);
    	listView.addFooterView(LayoutInflater.from(context).inflate(LayoutRes.list_footer, null));
    	
    	setContentView(mDialogView);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        Activity activity = (Activity) context;
        WindowManager m = activity.getWindowManager();
        Display display = m.getDefaultDisplay();
        display.getMetrics(d);
        
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p .width = d.widthPixels; // 宽度为屏幕宽度
        
        lp.height = d.widthPixels;
        
        if (d.heightPixels > 480) {
        	lp.height = DensityUtil.dp2px(context, 480);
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
        
        // Runs before adapter is assigned; the watcher reads the adapter field only when text
        // changes.
        bindFilter();
        
        adapter = new ShopSearchAdapter(context);
        adapter.mode = 4; // supplier rows: code and name
        listView.setAdapter(adapter);
        // allSuppliers is still empty here; loadSuppliers fills the rows later.
        adapter.setItems(allSuppliers);
	}
	
	public ShopSearchAdapter adapter;
	
	public OnSupplierPickedListener listener;
	public void setOnSupplierPickedListener(OnSupplierPickedListener listener) {
		// The only place the ListView's item click listener is registered.
		listView.setOnItemClickListener(this);
        this.listener = listener;  
	}
	
	/**************************************************
	 * 供货商选择了
	 *************************************************/
	public interface OnSupplierPickedListener {
		/**
		 * 供货商选择了
		 */
		public void onSupplierPicked(int position, SupplierParser supplier);
	}

	/**************************************************
	 * listView的Item监听
	 *************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Footer positions come after the adapter's rows, so footer taps return here.
		if (position >= adapter.getCount()) {
			return;
		}
		if (listener != null) {
			dismiss();
			
			// position indexes the list last handed to the adapter, which after filtering need not
			// match an index in allSuppliers.
			Object o = adapter.getItem(position);
			
			listener.onSupplierPicked(position, (SupplierParser) o);
		}
	}
}
