/*
 * Sets up pull-to-refresh headers and load-more footers, and switches a LoadingLayout between its
 * content view and its empty view. setupRefresh is the setup step. It sets sizes, installs the
 * header and footer built by createHeader and createFooter or disables each gesture, and then
 * shows the content view. After each data fetch, finishLoad uses the returned item count to decide
 * whether more pages can load and whether the empty view replaces the content.
 */
package app.util;

import android.content.Context;

import app.res.ColorRes;
import app.res.DrawableIds;
import ezy.ui.layout.LoadingLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 下拉刷新、上拉加载 布局工具类
 *
 */
public class LoadingUtil {

    /**
     * Page-size cutoff shared by every caller: a result count below it is taken as the last page.
     * It is a mutable static, so changing it affects all lists.
     */
    public static int threshold = 5;

    public static void updateRefreshState(RefreshLayout refreshLayout, int size){
        // With the default threshold of 5, a fetch returning 3 items marks no more data and turns
        // load-more off. A fetch of 5 or more resets the no-more flag so the next pull can load
        // again.
        if(size < threshold){
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
        else{
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    public static void showContent(LoadingLayout view){
        // Goes through setLayoutLoading with true. The loading image and an empty text are set as
        // the empty state, and then the content view is shown.
        setLayoutLoading(view, true);
    }

    public static void setLayoutState(LoadingLayout view, int drawableId, String content, boolean loading){
        if(view != null){
            // Any id of 0 or below falls back to the default empty image. setLayoutMessage relies
            // on this by passing 0.
            view.setEmptyImage(drawableId > 0 ? drawableId : DrawableIds.defaultEmptyImage);
            view.setEmptyText(content);
            // The empty image and text are set even when content is shown, so a later showEmpty
            // call already has them.
            if(loading){
                view.showContent();
            }
            else {
                view.showEmpty();
            }
        }
    }

    public static void setLayoutMessage(LoadingLayout view, String content, boolean showIcon){
        // showIcon is passed as the loading flag. True shows the content view. False shows the
        // empty view with the default image and the given text.
        setLayoutState(view, 0, content, showIcon);
    }

    public static void setLayoutLoading(LoadingLayout view, boolean showDefault){
        // showDefault is passed as the loading flag; showContent passes true.
        setLayoutState(view, DrawableIds.loadingImage,  "", showDefault);
    }

    /**
     * 设置下拉刷新、上拉加载样式
     * @param context   上下文
     * @param refreshLayout   下拉刷新、上拉加载 布局
     * @param loadingView   加载提示布局
     * @param hasHeader // 是否开启下拉刷新
     * @param hasFooter // 是否开启上拉加载
     */
    public static void setupRefresh(Context context, RefreshLayout refreshLayout, LoadingLayout loadingView, boolean hasHeader, boolean hasFooter) {
        if (refreshLayout != null) {
            refreshLayout.setHeaderHeight(60);
            refreshLayout.setFooterHeight(50);
            refreshLayout.setReboundDuration(120);
            //是否启用越界拖动（仿苹果效果）
            refreshLayout.setEnableOverScrollDrag(true);

            // 下拉刷新
            if(hasHeader){
                refreshLayout.setRefreshHeader(createHeader(context));
            }
            else {
                refreshLayout.setEnableRefresh(false);
            }

            // 上拉加载
            if(hasFooter){
                refreshLayout.setRefreshFooter(createFooter(context));
            }
            else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Runs even when refreshLayout is null, so the loading view is still switched to its
        // content.
        showContent(loadingView); // 显示内容区域
    }

    /**
     * 创建上拉加载样式（无刷新）
     */
    public static ClassicsFooter createFooter(Context context) {
        // Returns null when there is no context. setupRefresh passes that result straight to
        // setRefreshFooter.
        if (context == null) return null;

        ClassicsFooter footer = new ClassicsFooter(context);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        footer.setPrimaryColorId(ColorRes.refreshPrimary);
        footer.setAccentColorId(ColorRes.refreshAccent);
        footer.setDrawableSize(20);
        footer.setTextSizeTitle(14);
        footer.setFinishDuration(50);
        return footer;
    }
    /**
     * 创建下拉刷新样式（无加载）
     */
    public static ClassicsHeader createHeader(Context context) {
        if (context == null) return null;

        ClassicsHeader header = new ClassicsHeader(context);
        header.setSpinnerStyle(SpinnerStyle.FixedBehind);
        header.setPrimaryColorId(ColorRes.refreshPrimary);
        header.setAccentColorId(ColorRes.refreshAccent);
        header.setDrawableArrowSize(20);
        header.setDrawableSize(20);
        header.setDrawableProgressSize(20);
        header.setTextSizeTitle(14);
        header.setTextSizeTime(12);
        header.setTextTimeMarginTop(2);
        header.setEnableLastTime(true);
        header.setFinishDuration(50);
        return header;
    }

    public static void finishLoad(RefreshLayout refreshLayout, int dataSize, LoadingLayout loadingLayout){
        finishLoad(refreshLayout, dataSize, loadingLayout, true);
    }
    /**
     * 结束刷新加载数据
     * @param refreshLayout   下拉刷新、上拉加载 布局
     * @param dataSize   数据集大小
     * @param loadingLayout 数据加载布局
     * @param resetRefresh 重置刷新
     * */
    public static void finishLoad(RefreshLayout refreshLayout, int dataSize, LoadingLayout loadingLayout, boolean resetRefresh){
        // When resetRefresh is false, the load-more state is left as it was and only the loading
        // view changes.
        if(resetRefresh){
            updateRefreshState(refreshLayout, dataSize);
        }
        if(loadingLayout != null){
            // A count of zero or below shows the empty view. Any positive count shows the content.
            if(dataSize <= 0){
                loadingLayout.showEmpty();
            }
            else{
                loadingLayout.showContent();
            }
        }
    }
}
