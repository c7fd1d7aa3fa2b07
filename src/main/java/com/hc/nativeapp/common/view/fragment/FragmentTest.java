/*
 * Shows a paged list in a fragment that sets up its views lazily. The first time the view exists
 * while the fragment is visible, initViews wires the list and pull-to-refresh, then requests page
 * 1. Refresh reloads page 1 and replaces dataList, and load-more requests the page in pageNo and
 * appends to it. pageNo holds the next page to ask for, and dataList is the one list handed to the
 * adapter. loaded makes the setup run once, whichever of onViewCreated or setUserVisibleHint
 * reaches it first.
 */
package com.hc.nativeapp.common.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.common.adapter.BlankAdapter;

import ezy.ui.layout.LoadingLayout;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu.ItemInfo;

import app.model.UserInfo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

/**
 * Implements the item-click listener itself, so initViews can register this fragment on the list.
 */
public class FragmentTest extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    @BindView(ResourceIds.listView)
    ListView listView;

    public Context context;
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    public String tag = this.getClass().getSimpleName();
    /**
     * Kept across view recreation, so onCreateView inflates it only once and reuses it afterwards.
     */
    public View rootView;
    public BlankAdapter adapter;
    /**
     * Set once the list has been set up and the first request sent, which stops onViewCreated and
     * setUserVisibleHint from both running initViews.
     */
    public boolean loaded = false;

    /**
     * Next page number to request. It starts at 1 and moves on only after a page returns at least
     * one item; for example, after page 1 loads it is 2, so load-more asks for page 2.
     */
    public int pageNo = 1;
    /**
     * The single list given to the adapter: the first page clears and refills it, and later pages
     * append to it.
     */
    public List dataList = new ArrayList();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "resultCode = " + resultCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is destroyed and recreated, the earlier rootView and its state
        // are reused instead of being inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_test, null);
        }
        // Binding runs on every call, so the annotated fields point at the views of rootView even
        // when it was reused.
        ButterKnife.bind(this, rootView);
        // A reused rootView may still be attached to the container it was returned to before.
        // Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // context is the hosting activity and stays null until this runs; the loaders and dialogs
        // use it.
        context = this.getActivity();
        LogUtil.debug(tag, "onCreateView");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.debug(tag, "onViewCreated");

        // Handles the case where the visibility hint was already true before the view existed,
        // when setUserVisibleHint could not set up the list.
        if (this.getUserVisibleHint() && !loaded) {
            initViews();
            loaded = true;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.debug(tag, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // Handles the opposite order: the view already exists and the fragment only now becomes
        // visible. A non-null rootView means the bound fields are ready.
        if (rootView != null && !loaded && isVisibleToUser) {
            initViews();
            loaded = true;
        }
    }

    /**
     * Needs the bound views and context, so it is called only once the view exists. It ends by
     * showing a loading dialog that loadFirstPage's callbacks dismiss.
     */
    private void initViews() {
        UserInfo userInfo = AppSession.getInstance().userInfo;
        adapter = new BlankAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The listeners registered here call the same loaders, so pull-down and load-more share
        // pageNo and dataList with the first load.
        initRefresh();

        DialogUtil.showLoadingDialog(context, "加载中...", true);
        loadFirstPage();

    }

    private void initRefresh() {
        LoadingUtil.setupRefresh(context, refreshLayout, loadingLayout, true, true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadFirstPage();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadNextPage();
        });
    }


    /**
     * Resets pageNo before building the request, so a refresh always asks for page 1 with page
     * size 15, however far load-more has gone.
     */
    private void loadFirstPage() {
        pageNo = 1;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("pageSize", "15");
        parameters.put("pageNo", String.valueOf(pageNo));

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getUserInfo", parameters, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "列表");
                updateAdapter();
                List<ItemInfo> items = ItemInfo.parseItemsFrom(result, "records");

                // When no list can be parsed from the response, dataList and pageNo are left as
                // they were, and only the refresh and the dialog are finished.
                if (items != null) {
                    // the first page replaces what was loaded before
                    dataList.clear();
                    // An empty first page leaves the list empty and pageNo at 1, so the next
                    // load-more asks for page 1 again.
                    if (items.size() > 0) {
                        dataList.addAll(items);
                        pageNo++;
                    }
                    LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
                    updateAdapter();

                }
                // Runs on every success, whether or not items were parsed, so the spinner and
                // loading dialog are closed.
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String message) {
                // On failure the list keeps its previous contents; the error text is shown and a
                // sound is played.
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(context);
            }
        });
    }


    /**
     * Uses pageNo as it stands, without resetting it. pageNo only moves after a non-empty page is
     * appended, so a failed or empty request is retried with the same number.
     */
    private void loadNextPage() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("pageSize", "15");
        parameters.put("pageNo", String.valueOf(pageNo));

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getUserInfo", parameters, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "列表");
                List<ItemInfo> items = ItemInfo.parseItemsFrom(result, "records");

                // An empty or unparseable page ends paging: the layout is told there is no more
                // data, and pageNo is not advanced.
                if (items == null || items.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    DialogUtil.showMessage("没有更多数据了");
                    return;
                }

                // Appends to the shared list; for example, 15 items on each of pages 1 and 2 give
                // 30 rows, and pageNo becomes 3.
                dataList.addAll(items);
                pageNo++;
                updateAdapter();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(message);
            }
        });
    }

    /**
     * Hands the same dataList instance to the adapter every time.
     */
    private void updateAdapter() {
        adapter.setData(dataList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions at or beyond the adapter's count before reading the clicked item.
        if (position < listView.getAdapter().getCount()) {
            ItemInfo itemInfo = (ItemInfo) listView.getAdapter().getItem(position);
        }
    }
}
