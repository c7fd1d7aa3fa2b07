/*
 * Builds a slide-in filter panel for bill lists and turns the choices made in it into a map of
 * filter parameters. initViews must run first: it adds a mask and the inflated panel to the
 * activity's container, wires a BillsFilterAdapter to the list, and makes the filter button open
 * the panel. refreshFilters then builds the row list that the adapter shows, and onActivityResult
 * writes a picked category, supplier or store into the adapter's selected row. When the adapter
 * confirms, filterParams is replaced and filterListener receives it; on reset, clearListener
 * receives null.
 */
package com.hc.nativeapp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.GoodsCategory;
import app.model.SelectOption;
import app.model.StoreInfo;
import app.model.SupplierParser;

import app.util.AppSession;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsFilterPanel {
    public View maskView;
    public View panelView;
    public ListView listView;
    public BillsFilterAdapter adapter;
    public ImageView filterButton;
    public EditText searchInput;
    public FrameLayout container;
    public Context context;
    /**
     * Null means no filter is applied; updateFilterIcon picks the icon from this null check alone.
     */
    public Map<String, String> filterParams;
    public FilterListener filterListener;
    public FilterListener clearListener;
    /**
     * Kept so that refresh and onActivityResult can hand the same row list back to the adapter.
     */
    public List<FilterItem> items;
    public boolean includeReceive;
    public boolean showHistory;

    public BillsFilterPanel(Activity activity, boolean includeReceive, boolean showHistory) {
        context = activity;
        this.includeReceive = includeReceive;
        this.showHistory = showHistory;
        initViews(activity);
    }

    /**
     * includeReceive keeps its default of false here, so refreshFilters never adds the
     * receive-date rows and resetFilters never sets receiveBeginDate.
     */
    public BillsFilterPanel(Activity activity, boolean showHistory) {
        context = activity;
        this.showHistory = showHistory;
        initViews(activity);
    }

    public void addHeaderView(View view) {
        // Before initViews has run, or if it failed, there is no list, so the header is dropped.
        if (listView == null) return;
        listView.addHeaderView(view);
    }

    public final void hideKeyboard() {
        Activity activity = (Activity) context;
        View focusedView = activity.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard with.
        if (focusedView == null) return;
        InputMethodManager controller = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        controller.hideSoftInputFromWindow(
                focusedView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hidePanel() {
        if (panelView == null || maskView == null) return;
        // The keyboard is hidden even when the panel is already closed, because this call comes
        // before the visibility check.
        hideKeyboard();
        if (panelView.getVisibility() == View.GONE) return;
        panelView.setVisibility(View.GONE);
        panelView.setAnimation(AnimationUtils.loadAnimation(
                context,
                AnimRes.panelExit));
        maskView.setVisibility(View.GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(
                context,
                AnimRes.maskExit));
    }

    /**
     * Row order is fixed: caller rows, creation-date pair, receive-date pair (only when both
     * showHistory and includeReceive are set), status row when options are given, then the remark
     * row when showSearch is true. Only the creation-date pair applies the history window, and
     * only when showHistory is set.
     */
    public void refreshFilters(List<FilterItem> baseFilters, boolean showSearch, String filterKey, List<SelectOption> statusOptions) {
        if (adapter == null) return;
        items = new ArrayList<>();
        items.addAll(baseFilters);
        items.addAll(createDateFilters("createBeginDate", "创建开始时间", "createEndDate", "创建结束时间", showHistory));
        if (showHistory && includeReceive) {
            items.addAll(createDateFilters("receiveBeginDate", "收货开始时间", "receiveEndDate", "收货结束时间", true));
        }
        if (statusOptions != null) {
            items.add(createStatusItem(statusOptions));
        }
        if (showSearch) {
            items.add(createRemarkItem(filterKey));
        }
        adapter.setItems(items);
        // Called after setItems, so the confirm step works on the rows just built.
        adapter.confirmFilter();
    }

    public void refreshDefaultFilters(List<FilterItem> baseFilters, boolean showSearch, List<SelectOption> statusOptions) {
        refreshFilters(baseFilters, showSearch, "remarks", statusOptions);
    }

    public final void initViews(Activity activity) {
        container = activity.findViewById(ResourceIds.filterContainer);
        maskView = new View(activity);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundResource(ColorRes.maskBackground);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        });
        // Index 1 puts the mask above the container's first child, so the container must already
        // hold at least one child. The panel goes in at index 2, above the mask.
        container.addView(maskView, 1);
        maskView.setVisibility(View.GONE);
        panelView = LayoutInflater.from(activity).inflate(
                LayoutRes.billsFilterPanel, container, false);
        container.addView(panelView, 2);
        panelView.setVisibility(View.GONE);
        // Consumes taps on the panel background so they don't reach the mask and close the panel;
        // they only dismiss the keyboard.
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        listView = panelView.findViewById(ResourceIds.filterList);
        adapter = new BillsFilterAdapter(activity, showHistory);
        adapter.callback = new BillsFilterAdapter.FilterCallback() {
            @Override
            public void onConfirm(Map<String, String> params) {
                filterParams = params;
                hidePanel();
                // The active icon and the clearing of searchInput happen only when a
                // filterListener is set; filterParams is stored either way.
                if (filterListener != null) {
                    filterButton.setImageResource(DrawableIds.filterActive);
                    filterListener.onFilterChanged(filterParams);
                    if (searchInput != null) searchInput.setText("");
                }
            }

            @Override
            public void onPickerShow() {
                hideKeyboard();
            }

            @Override
            public void onReset() {
                if (clearListener != null) clearListener.onFilterChanged(null);
            }
        };
        listView.setAdapter(adapter);
        filterButton = activity.findViewById(ResourceIds.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel();
            }
        });
        filterButton.setVisibility(View.VISIBLE);
        // The button starts with the active icon; resetFilters and updateFilterIcon switch it
        // later.
        filterButton.setImageResource(DrawableIds.filterActive);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (adapter == null) return;
        // Results with any other code belong to other screens and are left alone.
        if (resultCode != Activity.RESULT_FIRST_USER + 999) return;
        StoreInfo store;
        SupplierParser supplier;
        Bundle extras = data.getExtras();
        int type = extras.getInt("shopSearchType");
        // The shopSearchType value picks the class of the returned object. Each branch writes the
        // name into value, the id into beginDate and the code into endDate, so those two date
        // fields carry the id and code for these rows.
        if (type == 6 || type == 0 || type == 1 || type == 5) {
            GoodsCategory category = (GoodsCategory) extras.getSerializable("data");
            if (category != null && adapter.selectedItem != null) {
                adapter.selectedItem.value = category.name;
                adapter.selectedItem.beginDate = category.id;
                adapter.selectedItem.endDate = category.code;
            }
        } else if (type == 4) {
            supplier = (SupplierParser) extras.getSerializable("data");
            if (supplier != null && adapter.selectedItem != null) {
                adapter.selectedItem.value = supplier.name;
                adapter.selectedItem.beginDate = supplier.id;
                adapter.selectedItem.endDate = supplier.code;
            }
        } else if (type == 2 || type == 3) {
            store = (StoreInfo) extras.getSerializable("data");
            if (store != null && adapter.selectedItem != null) {
                adapter.selectedItem.value = store.storeName;
                adapter.selectedItem.beginDate = store.storeId;
                adapter.selectedItem.endDate = store.storeCode;
            }
        }
        // Runs for every type, even one no branch matches, so the selection never outlives a
        // single result and the list is redrawn.
        adapter.selectedItem = null;
        adapter.setItems(items);
    }

    public void resetFilters() {
        filterParams = null;
        int historyDays = AppSession.getInstance().serverSystemPara.filterHistoryBillDays;
        // Example: with historyDays 7, the begin date is six days before today, so the window
        // including today spans seven days. With historyDays 0 or showHistory false, filterParams
        // stays null.
        if (historyDays > 0 && showHistory) {
            filterParams = new HashMap<>();
            Calendar calendar = Calendar.getInstance();
            String beginDate = DateUtil.formatDate(DateUtil.addDays(calendar.getTime(), -historyDays + 1), "yyyy-MM-dd");
            filterParams.put("createBeginDate", beginDate);
            if (includeReceive) {
                filterParams.put("receiveBeginDate", beginDate);
            }
        }
        if (adapter != null) adapter.resetFilter(false);
        if (filterButton != null) filterButton.setImageResource(DrawableIds.filterInactive);
    }

    public void refresh() {
        if (adapter == null) return;
        adapter.setItems(items);
    }

    public static FilterItem createStatusItem(List<SelectOption> statusOptions) {
        FilterItem item = new FilterItem();
        item.label = "单据状态";
        item.key = "status";
        item.statusFilter = true;
        // Value and default are the same, so resetToDefault returns this row to the same text.
        item.value = "全部";
        item.defaultValue = "全部";
        item.options = statusOptions;
        return item;
    }

    public static FilterItem createRemarkItem(String key) {
        FilterItem item = new FilterItem();
        // Full-width spaces pad the two-character label.
        item.label = "备\u3000\u3000注";
        item.key = key;
        item.remarkFilter = true;
        return item;
    }

    // The begin date goes back three months, or to the configured history window when that is shorter.
    public static List<FilterItem> createDateFilters(String beginKey, String beginLabel, String endKey, String endLabel, boolean useDefaultRange) {
        Calendar calendar = Calendar.getInstance();
        FilterItem beginItem = new FilterItem();
        beginItem.label = beginLabel;
        beginItem.key = beginKey;
        FilterItem endItem = new FilterItem();
        endItem.label = endLabel;
        endItem.key = endKey;
        // The end row defaults to today in both branches below; only the begin row depends on the
        // history window.
        endItem.defaultValue = endItem.value = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        endItem.dateRange = true;
        int historyDays = AppSession.getInstance().serverSystemPara.filterHistoryBillDays;
        // Example: with historyDays 30, the begin date is 29 days back, which is later than three
        // months back, so 29 days is used; with historyDays 200 the three-month date is later and
        // wins.
        if (historyDays > 0 && useDefaultRange) {
            beginItem.value = DateUtil.formatDate(DateUtil.laterOf(DateUtil.addMonths(calendar.getTime(), -3),
                    DateUtil.addDays(calendar.getTime(), -historyDays + 1)), "yyyy-MM-dd");
        } else {
            beginItem.value = DateUtil.formatDate(DateUtil.addMonths(calendar.getTime(), -3), "yyyy-MM-dd");
        }
        beginItem.defaultValue = beginItem.value;
        beginItem.dateRange = true;
        // Arrays.asList gives a fixed-size list; refreshFilters copies it with addAll, so its size
        // is never changed.
        return Arrays.asList(beginItem, endItem);
    }

    public void setSearchInput(EditText input) {
        searchInput = input;
    }

    public void setFilterButtonListener(View.OnClickListener listener) {
        if (filterButton == null) return;
        // Replaces the showPanel click handler set in initViews, so the caller must open the panel
        // itself.
        filterButton.setOnClickListener(listener);
    }

    public void showPanel() {
        if (panelView == null || maskView == null) return;
        hideKeyboard();
        // The keyboard is hidden first, so an already open panel still loses the keyboard.
        if (panelView.getVisibility() == View.VISIBLE) return;
        panelView.setVisibility(View.VISIBLE);
        panelView.setAnimation(AnimationUtils.loadAnimation(
                context,
                AnimRes.panelEnter));
        maskView.setVisibility(View.VISIBLE);
        maskView.setAnimation(AnimationUtils.loadAnimation(
                context,
                AnimRes.maskEnter));
    }

    public void updateFilterIcon() {
        if (filterButton == null) return;
        int resId = (filterParams != null) ? DrawableIds.filterActive : DrawableIds.filterInactive;
        filterButton.setImageResource(resId);
    }

    public static class FilterItem {
        public String label;
        public String key;
        public String value;
        public String defaultValue;
        public String beginDate;
        public String endDate;
        public String extra;
        public boolean searchable;
        public boolean collapsible;
        public boolean dateRange;
        public boolean multiSelect;
        public boolean statusFilter;
        public boolean remarkFilter;
        public Intent intent;
        public List<SelectOption> options;

        /**
         * Clears beginDate and endDate as well, which drops any id and code that onActivityResult
         * stored.
         */
        public void resetToDefault() {
            value = defaultValue;
            beginDate = null;
            endDate = null;
        }
    }

    public interface FilterListener {
        public void onFilterChanged(Map<String, String> filterParams);
    }
}
