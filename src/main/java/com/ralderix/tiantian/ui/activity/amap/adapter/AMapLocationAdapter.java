/*
 * Backs a ListView of AMap points of interest (PoiItem). setData copies a non-empty result list
 * into the adapter's own list and refreshes. getView inflates a row or reuses a recycled one, then
 * hands the list and position to the holder, which writes the title and snippet and colours the
 * row. setSelected toggles a stored index and refreshes, but bind does not read that index.
 */
package com.ralderix.tiantian.ui.activity.amap.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralderix.tiantian.R;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor and refilled only in place by setData, so getCount is 0
     * until the first non-empty result arrives.
     */
    private List<PoiItem> poiItems;

    private Context context ;

    viewHoler holder;

    /**
     * -1 means no selection, which is both the start value and what a repeated setSelected call
     * restores.
     */
    private int selectedPosition = -1;

    public AMapLocationAdapter(Context context) {
        this.context = context;
        poiItems = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.amap_location_item,null);
            // The holder is kept in the view's tag so a recycled row skips the findViewById
            // lookups and is only re-bound.
            holder = new viewHoler(view ,context);
            view.setTag(holder);
        }else {
            holder = (viewHoler)view.getTag();
        }

        holder.bind(poiItems ,position);

        return view;
    }

    public void setData(List<PoiItem> data){
        // A null or empty list is ignored and the old rows stay, so setData(empty) after five
        // results still shows those five.
        if (data != null && data.size() > 0){
            poiItems.clear();
            poiItems.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setSelected(int position){
        // Toggle: setSelected(2) stores 2, and a second setSelected(2) resets it to -1; the list
        // is refreshed in both cases.
        if (position != selectedPosition) {
            selectedPosition = position;
        }else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }


    class viewHoler {
        TextView addressText, defaultAddressText;

        ImageView iconView;

        private Context context;

        public viewHoler(View view ,Context context) {
            this.context = context;
            addressText = view.findViewById(R.id.amap_location_item_address);
            defaultAddressText = view.findViewById(R.id.amap_location_item_default_address);
            iconView = view.findViewById(R.id.amap_location_item_icon);
        }


        public void bind(List<PoiItem> data  ,int position) {
            // Only position 0 gets the clicked icon and yellow text; the else branch must reset
            // icon and colours because a recycled view may still carry the highlighted look.
            if (position == 0){
                iconView.setBackgroundResource(R.drawable.location_item_icon_click);
                addressText.setTextColor(context.getResources().getColor(R.color.yellow_d6a854));
                defaultAddressText.setTextColor(context.getResources().getColor(R.color.yellow_d6a854));
            }else {
                iconView.setBackgroundResource(R.drawable.location_item_icon_default);
                addressText.setTextColor(context.getResources().getColor(R.color.black_515151));
                defaultAddressText.setTextColor(context.getResources().getColor(R.color.black_515151));
            }
            // The title is the main line and the snippet the second line; data.get throws if
            // position is outside the list.
            addressText.setText(data.get(position).getTitle());
            defaultAddressText.setText(data.get(position).getSnippet());
        }
    }

}
