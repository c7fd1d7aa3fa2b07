package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of the picking-location grid (3 per row, 16dp high): one location code per cell.
 */
public class PickingLocationAdapter extends BaseAdapter {
    public Context context;
    public String[] locations = new String[0];

    public PickingLocationAdapter(Context context) {
        this.context = context;
    }

    public void setLocations(String[] locations) {
        this.locations = locations == null ? new String[0] : locations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locations.length;
    }

    @Override
    public Object getItem(int position) {
        return locations[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            cell.setSingleLine(true);
            int height = (int) (16 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        cell.setText(locations[position]);
        return cell;
    }
}
