/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen and reports a tapped row
 * or a confirm button press. initViews inflates the layout, sets up the window and binds the rows
 * once, during construction. Row taps are routed to the dialog only after setItemSelectListener is
 * called; the confirm button appears only after setConfirmButton. Each action dismisses the dialog
 * before calling its listener.
 */
package com.hc.nativeapp.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class ListPickerDialog<T> extends Dialog implements AdapterView.OnItemClickListener {
    public TextView titleView;
    public TextView confirmView;
    public ListView listView;
    public TextView footerView;
    public List<String> items;
    public ConfirmListener confirmListener;
    public ItemSelectListener itemListener;

    public ListPickerDialog(Context context, int style, List<String> listData) {
        super(context, style);
        items = listData;
        initViews();
    }

    public ListPickerDialog(Context context, int style, String[] arrayData) {
        super(context, style);
        // Arrays.asList wraps the array without copying, so changes to the array show up in the
        // list.
        items = Arrays.asList(arrayData);
        initViews();
    }

    public final void initViews() {
        // Packed ARGB value applied as the text color of every row.
        int textColor = 0xd9000000;
        View dialogView = LayoutInflater.from(getContext()).inflate(LayoutRes.listPickerDialog, null);
        titleView = dialogView.findViewById(ResourceIds.pickerTitle);
        confirmView = dialogView.findViewById(ResourceIds.pickerConfirm);
        listView = dialogView.findViewById(ResourceIds.pickerList);
        footerView = dialogView.findViewById(ResourceIds.pickerFooter);
        setContentView(dialogView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // With gravity BOTTOM, y offsets the window upward from the bottom edge by 30 pixels.
        params.y = 30;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // horizontalMargin is a fraction of the screen width: 30 px on a 1080 px wide screen gives
        // about 0.028.
        params.horizontalMargin = 30f / getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        // Tapping the title closes the dialog without notifying any listener.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        // With null items no adapter is set and the list stays empty.
        if (items != null) {
            final int itemHeight = DensityUtil.dp2px(getContext(), 45);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView itemView = (TextView) super.getView(position, convertView, parent);
                    // Layout params, gravity, color and size are set on every call, so recycled
                    // rows are restyled too.
                    itemView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            itemHeight));
                    itemView.setGravity(Gravity.CENTER);
                    int color = textColor;
                    itemView.setTextColor(color);
                    itemView.setTextSize(16);
                    return itemView;
                }
            };
            listView.setAdapter(adapter);
        }
    }

    public void setConfirmButton(String text, ConfirmListener listener) {
        confirmView.setText(text);
        confirmView.setVisibility(View.VISIBLE);
        confirmListener = listener;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        listView.setOnItemClickListener(this);
        itemListener = listener;
    }

    public void setFooterText(String text) {
        footerView.setText(text);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener a tap does nothing, and the dialog stays open.
        if (itemListener == null) return;
        dismiss();
        itemListener.onItemSelected(position);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
