/*
 * Lets the user type or scan a keyword, looks goods up for one shop in the local goods database
 * and lists the matches at the bottom of the screen. initView binds the search box through
 * EditTextUtil.bindSearch, so each submitted text reaches search. search skips empty or repeated
 * keywords and queries synchronously. It then either warns with a dialog and a sound, or swaps the
 * results into the items list the adapter shows. Picks go to the listener set by
 * setOnGoodsPickedListener as a position plus a PdaGoodsModal, and the dialog stays open.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.utils.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import app.util.AppSession;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.SoundPlayer;

/**
 * 搜索商品，对话框类，通用
 */
public class SearchGoodsDialog <T> extends Dialog implements AdapterView.OnItemClickListener{
	/**
	 * Must be an Activity: initView and startScan cast it, and search uses it for the loading and
	 * confirm dialogs.
	 */
	public Context context;
	
	/**
	 * Keeps its empty default when the title argument is empty or null; it is shown in hintView,
	 * not titleView.
	 */
	public String title = "";
	public TextView titleView;
	public TextView cancelView;
	
	public List items = new ArrayList();
	public ListView listView;
	
	public ClearEditText searchEdit; // 搜索框
	public TextView hintView; // 搜索框提示
	
	public String shopCode = ""; // 店铺号
	
	public SearchGoodsDialog(Context context, int theme, String title, String shopCode) {
		super(context, theme);
		
		// Title is assigned before initView because initView copies it into hintView.
		this.context = context;
		if (!TextUtils.isEmpty(title)) this.title = title;
		
		this.shopCode = shopCode;
		
        initView(context);	
        // Requests that the soft keyboard be shown whenever this window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	/**************************************************
	 * 绑定搜索框输入
	 *************************************************/
	public final void startScan() {
		EditTextUtil.bindSearch((Activity) context, searchEdit, new EditTextUtil.SearchCallback() {
			
			@Override
			public void onResult(String text) {
				// The callback trims the text, so " AB 12 " arrives at search as "AB 12".
				search(text.trim());
			}
		});
	}
	
	public final void initView(final Context context) {
		View mDialogView = LayoutInflater.from(this.getContext()).inflate(LayoutRes.dialog_search_goods, null);
		
    	titleView = mDialogView.findViewById(ResourceIds.tv_title);
    	cancelView = (TextView)mDialogView.findViewById(ResourceIds.tv_cancel);
    	listView = mDialogView.findViewById(ResourceIds.list_view);
    	searchEdit = mDialogView.findViewById(ResourceIds.et_search);
    	hintView = mDialogView.findViewById(ResourceIds.tv_hint);
    	hintView.setText(title);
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
        p.width = d.widthPixels; // 宽度为屏幕宽度
        
        lp.height = d.widthPixels;
        
        // Compares the pixel height with 480 but sets 480dp converted to pixels; a 1920-pixel-tall
        // screen gets that dp height, a shorter one gets the screen width.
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
        
        // The adapter is created after this binding; search reaches it through refreshAdapter only
        // when a keyword arrives.
        startScan();
        
        adapter = new CommonGoodsAdapter(context);
        listView.setAdapter(adapter);
        adapter.setItems(items); 
	}
	
	public CommonGoodsAdapter adapter;
	/**
	 * Holds the last keyword that passed the check, including ones that found nothing, so the same
	 * keyword twice in a row is skipped until a different one is searched.
	 */
	public String lastKeyword = "";
	
	public final void search(final String keyword) {

		// 搜索商品
		if (TextUtils.isEmpty(keyword) || keyword.contentEquals(lastKeyword)) return;
		lastKeyword = keyword;
		
	    DialogUtil.showLoading(context, "搜索中...");
		
	    // Drops inner spaces, so "AB 12" becomes "AB12"; kw fills the box and the not-found
	    // message, while the query below receives keyword unchanged.
	    final String kw = keyword.replaceAll(" ", "");
	    
	    if (AppSession.getInstance().settings.keepSearchInput == false) {
	    	searchEdit.setText(kw);
	    }
	    
	    // Selecting all lets the next typed or scanned input replace the text.
	    searchEdit.selectAll();
	    
		// Runs on the calling thread, so the loading dialog is dismissed as soon as this returns.
		final List results = GoodsDatabase.queryGoods(keyword, shopCode, true);
		DialogUtil.dismissLoadingDialog();
		
		if (results.size() == 0) {
			// 未搜索到
			DialogUtil.showConfirmDialog(context, 
					AppSession.getInstance().getShopName(shopCode), GoodsBarcodeUtils.buildScanMessage(kw), "我知道了");
			
			SoundPlayer.getInstance().playDefault(context);
		}
		else {
			// The list is emptied and shown at once, then refilled 40 ms later; new Handler()
			// posts to the Looper of the thread that runs search.
			items.clear();
			refreshAdapter();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Clears again so only this search's results remain, even if items changed
					// during the delay.
					items.clear();
					items.addAll(results);
					refreshAdapter();
				}
			}, 40);
		}
	}
	
	public final void refreshAdapter() {
		// The adapter is given the same items list on every refresh.
		adapter.setItems(items);
	}
	
	/**************************************************
	 * 监听，监听选中的商品
	 *************************************************/
	public OnGoodsPickedListener listener;
	public void setOnGoodsPickedListener(OnGoodsPickedListener listener) {
		// The only place the ListView's item click listener is registered.
		listView.setOnItemClickListener(this);
        this.listener = listener;  
	}
	
	/**************************************************
	 * 商品选择了
	 *************************************************/
	public interface OnGoodsPickedListener {
		public void onGoodsPicked(int position, PdaGoodsModal good);
	}

	/**************************************************
	 * listView的Item监听
	 *************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// Footer positions lie past the adapter's count, so footer taps return here.
			if (position >= adapter.getCount()) return;
			Object o = adapter.getItem(position);
			
			// Every result from GoodsDatabase.queryGoods must be a PdaGoodsModal for this cast;
			// the dialog is not dismissed, so closing it is left to the listener.
			listener.onGoodsPicked(position, (PdaGoodsModal) o);
		}
	}
}
