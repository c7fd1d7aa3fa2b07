/*
 * Supplies a list widget with rows that show each KeyValue item's key as a title and its value as
 * a subtitle, and marks one chosen row. getView reuses a row view and its holder through the view
 * tag, then bindView fills that holder. setSelectedPosition changes the mark and asks the list to
 * redraw. While the selected position is -1, bindView does not touch the title colour or drawable,
 * so a row keeps the styling from its layout or from its last bind.
 */
package com.hc.nativeapp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.menu.KeyValue;

public class GirdDropDownDetailTitleAdapter extends BaseAdapter {
    public Context context;
    /**
     * bindView casts each element to KeyValue, so an element of any other type fails when its row
     * is drawn.
     */
    public List items = new ArrayList();
    /**
     * A value of -1 means no row is marked; any other value is compared with row positions.
     */
    public int selectedPosition=-1;

    public GirdDropDownDetailTitleAdapter(Context context, List items,int selectedPostion) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPostion;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; the data is read only from items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries its holder in the tag set below, so the views are not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // With a null parent, the inflater does not apply layout params from the row's root
            // element.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.dropDownDetailTitleItem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(position, holder);
        return convertView;
    }

    public final void bindView(int position, ViewHolder holder) {
        // Throws IndexOutOfBoundsException if the position is beyond the size of items.
        KeyValue item = (KeyValue) items.get(position);
        holder.tv_title.setText(item.key);
        holder.tv_subTitle.setText(item.value);
        // With selectedPosition 2, row 2 gets the selected colour and a mark on the right, and
        // every other row is reset to the normal colour with no drawable; with -1, neither branch
        // runs.
        if(selectedPosition!=-1){
            if(selectedPosition==position){
                holder.tv_title.setTextColor(context.getResources().getColor(ColorRes.selectedTitle));
                holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(DrawableIds.selectedMark),null);
            }else{
                holder.tv_title.setTextColor(context.getResources().getColor(ColorRes.normalTitle));
                holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    }

    public void setSelectedPosition(int selectedPostion){
        this.selectedPosition = selectedPostion;
        // Makes the list rebind its visible rows, so the mark moves at once.
        notifyDataSetChanged();
    }

    /**
     * A non-static inner holder; the generated binding assigns both fields.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_title)
        TextView tv_title;
        @BindView(ResourceIds.tv_subTitle)
        TextView tv_subTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
