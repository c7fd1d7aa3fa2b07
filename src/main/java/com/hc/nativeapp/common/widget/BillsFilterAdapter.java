/*
 * Shows a list of filter conditions, one row per BillsFilterPanel.FilterItem, and turns the values
 * entered into a map of query parameters. Each row either takes typed text or, when tapped, opens
 * a date picker, an options dialog or a selection page, and the chosen value is written back to
 * the item. Only the last row shows the confirm and reset buttons. Confirm runs confirmFilter over
 * all items and passes the resulting map to the FilterCallback. Reset restores each item's
 * defaults, redraws the list and notifies the callback.
 */
package com.hc.nativeapp.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import app.util.AppSession;
import app.util.DateUtil;

/**
 * 过滤条件Adpater
 */
public class BillsFilterAdapter extends BaseAdapter implements TextWatcher {

    public Context context;

    /**
     * Expected to hold only BillsFilterPanel.FilterItem objects, since every reader casts its
     * entries to that type.
     */
    public List items = new ArrayList<>();

    /**
     * Item whose selection page was opened by startSelectActivity; every row tap clears it before
     * acting.
     */
    public BillsFilterPanel.FilterItem selectedItem;

    /**
     * Optional; each use checks it for null first.
     */
    public FilterCallback callback;

    public boolean allowHistoryFilter; // 是否限制日期的可选范围


    /**
     * Lets the owner react when a date picker opens, receive the confirmed parameters, and learn
     * that the filter was reset.
     */
    public interface FilterCallback {

        void onPickerShow();

        void onConfirm(Map<String, String> filterItems);

        void onReset();

    }


    public BillsFilterAdapter(Context context, boolean allowHistoryFilter) {
        this.context = context;
        this.allowHistoryFilter = allowHistoryFilter;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Rows are recycled: a new row stores its holder in the view tag and a reused row reads it
     * back. Because of this, every visible state and listener below is set again for the current
     * item.
     */
    @Override
    public View getView(final int position, View viewToRecycle, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (viewToRecycle != null) {
            view = viewToRecycle;
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(LayoutRes.item_bills_filter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // 当前Item
        final BillsFilterPanel.FilterItem item = (BillsFilterPanel.FilterItem) items.get(position);

        // 更新holder
        holder.tv_title.setText(item.label + "：");
        // Buttons appear only on the last row; for example, with 5 items only position 4 shows
        // confirm and reset.
        holder.ll_operateBtn.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // Collapsible items get no visible row, and confirmFilter skips them as well.
        holder.layout_all.setVisibility(item.collapsible ? View.GONE : View.VISIBLE);
        // The icon marks rows that open a list, either an options dialog or a selection page.
        holder.iv.setVisibility((item.multiSelect || item.statusFilter) ? View.VISIBLE : View.GONE);

        // 是否是输入框
        if (item.remarkFilter) {
            // Text rows drop any click listener left over from a recycled tap-to-choose row.
            holder.layout_all.setOnClickListener(null);
            holder.et_value.setVisibility(View.VISIBLE);
            holder.tv_value.setVisibility(View.GONE);
            if (item.value == null) {
                holder.et_value.setText("");
            } else {
                holder.et_value.setText(item.value);
            }

            // Typing reaches afterTextChanged, which stores the trimmed text on the first
            // remarkFilter item in the list.
            holder.et_value.addTextChangedListener(this);
        } else {
            // 日期选择、选项对话框或选择页面
            holder.et_value.removeTextChangedListener(this);
            holder.et_value.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.VISIBLE);
            if (item.value == null) {
                holder.tv_value.setText("");
            } else {
                holder.tv_value.setText(item.value);
            }

            final ViewHolder rowHolder = holder;
            holder.layout_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedItem = null;
                    // Each tap runs only one action, checked in this order: dateRange comes before
                    // statusFilter, which comes before multiSelect. An item with none of these
                    // flags does nothing.
                    if (item.dateRange) {
                        showDatePicker(item, rowHolder);
                    } else if (item.statusFilter) {
                        showOptionsDialog(item, rowHolder);
                    } else if (item.multiSelect) {
                        startSelectActivity(item);
                    }
                }
            });
        }

        // 重置
        holder.tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets and then confirms straight away, so the callback receives the default
                // filter.
                resetFilter(true);
            }
        });

        // 确定过滤条件
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmFilter();
            }
        });

        return view;
    }


    public class ViewHolder {
        @BindView(ResourceIds.tv_title)
        TextView tv_title;

        @BindView(ResourceIds.et_value)
        EditText et_value;

        @BindView(ResourceIds.tv_value)
        TextView tv_value;

        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;

        @BindView(ResourceIds.ll_operateBtn)
        LinearLayout ll_operateBtn;

        @BindView(ResourceIds.tv_confirm)
        TextView tv_confirm;

        @BindView(ResourceIds.tv_reset)
        TextView tv_reset;

        @BindView(ResourceIds.iv)
        ImageView iv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Searches from the start of the list and writes the trimmed text to the first remarkFilter
     * item it finds; later items are left unchanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            BillsFilterPanel.FilterItem item = (BillsFilterPanel.FilterItem) items.get(i);
            if (item.remarkFilter) {
                item.value = s.toString().trim();
                break;
            }
        }
    }


    /**
     * 打开选择页面
     * @param item  点开的筛选条件
     */
    public void startSelectActivity(BillsFilterPanel.FilterItem item) {
        selectedItem = item;
        if (item.intent != null) {
            // Sends the item's beginDate as the current selection id. For multiSelect items,
            // confirmFilter later reads beginDate or endDate.
            item.intent.putExtra("selectedId", item.beginDate);
        }
        // Only a BaseActivity context can open the page; with any other context selectedItem is
        // set but nothing opens.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openActivityForResult(item.intent, 0, 4);
        }
    }


    /**
     * 显示选项对话框
     * @param item  点开的筛选条件
     */
    public void showOptionsDialog(final BillsFilterPanel.FilterItem item, final ViewHolder holder) {
        // Position 0 of the dialog is always the '全部' entry, so dialog position p maps to
        // item.options[p - 1]. For example, options A and B give the list 全部, A, B.
        final List<String> options = new ArrayList<>();
        options.add("全部");

        if (item.options != null) {
            int size = item.options.size();
            for (int i = 0; i < size; i++) {
                options.add(item.options.get(i).label);
            }
        }

        ListPickerDialog<String> picker = new ListPickerDialog<>(this.context, StyleRes.picker_dialog, options);
        picker.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int p) {
                // Stores the label, not the option value. confirmFilter turns the label back into
                // its value, and turns '全部' into no condition.
                item.value = options.get(p);
                holder.tv_value.setText(options.get(p));
            }
        });
        picker.setFooterText("请选择" + item.label);
        picker.show();
    }


    /**
     * 显示日期选择对话框
     * @param item  点开的筛选条件
     */
    public void showDatePicker(final BillsFilterPanel.FilterItem item, final ViewHolder holder) {
        // The owner is notified before the picker is built.
        if (callback != null) {
            callback.onPickerShow();
        }

        // The picker starts at the item's current date when its value parses as yyyy-MM-dd;
        // otherwise it starts at the current date and time.
        Date date = DateUtil.parseDate(item.value, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    item.value = DateUtil.formatDate(date, "yyyy-MM-dd");
                    holder.tv_value.setText(item.value);
                }
            }
        }).setTitleText("请设置" + item.label).setDate(calendar).setContentTextSize(15);
        // With a positive day count and allowHistoryFilter set, the selectable range ends now and
        // starts count - 1 days earlier. For example, 7 gives today and the six days before it.
        int filterHistoryBillDays = AppSession.getInstance().serverSystemPara.filterHistoryBillDays;
        if (filterHistoryBillDays > 0 && allowHistoryFilter) {
            Calendar now = Calendar.getInstance();
            Date startDate = DateUtil.addDays(now.getTime(), -filterHistoryBillDays + 1);
            Calendar start = Calendar.getInstance();
            start.setTime(startDate);
            builder.setRangDate(start, now);
        }
        builder.build().show();
    }


    /**
     * 确定过滤条件
     */
    public void confirmFilter() {
        // Builds a new map on each call. Only items whose final value is non-empty get a key, so
        // unset conditions are left out.
        Map<String, String> filter = new HashMap<>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            BillsFilterPanel.FilterItem item = (BillsFilterPanel.FilterItem) items.get(i);
            if (item.collapsible) {
                continue;
            }

            String value = item.value;
            // Selection items keep their chosen id in endDate when searchable and in beginDate
            // otherwise, not in value.
            if (item.multiSelect) { // 选择
                if (item.searchable) {
                    value = item.endDate;
                } else {
                    value = item.beginDate;
                }
            } else if (item.statusFilter) { // 下拉
                // The shown label is turned back into its option value. '全部', no value, or no
                // options means no condition, and a label that matches no option is sent as the
                // label text.
                if (value == null || value.equals("全部")) {
                    value = null;
                } else if (item.options != null) {
                    int size = item.options.size();
                    for (int j = 0; j < size; j++) {
                        if (value.equals(item.options.get(j).label)) {
                            value = item.options.get(j).value;
                            break;
                        }
                    }
                } else {
                    value = null;
                }
            }

            if (!TextUtils.isEmpty(value)) {
                // extra is appended as a suffix; for example, value 'A' with extra 'B' is sent as
                // 'AB'.
                if (item.extra != null) {
                    value += item.extra;
                }
                filter.put(item.key, value);
                Log.d("=============", "confirm: " + item.key + "===" + value);
            }
        }

        if (callback != null) {
            callback.onConfirm(filter);
        }
    }


    /**
     * 重置所有过滤条件
     */
    public void resetFilter(boolean doConfirm) {
        // The order matters: items are reset first, then the rows are redrawn, then onReset runs.
        // Only after that, when doConfirm is set, does confirmFilter build the map from the
        // defaults.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            BillsFilterPanel.FilterItem item = (BillsFilterPanel.FilterItem) items.get(i);
            item.resetToDefault();
        }
        notifyDataSetChanged();

        if (callback != null) {
            callback.onReset();
        }

        if (doConfirm) {
            confirmFilter();
        }
    }


    /**
     * Keeps the caller's list object instead of copying it, so the caller's later changes show
     * after the next notifyDataSetChanged. The refresh runs even when the same list is passed
     * again.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }
}
