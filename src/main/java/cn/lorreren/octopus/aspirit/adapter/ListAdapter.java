/*
 * Backs a list widget with one row per ChannelBean, each row showing only the channel's city_name.
 * setChannels replaces the adapter's own list and triggers a redraw. getView then reads rows by
 * position from that list, inflating a row layout only when no recycled view is passed in and
 * caching its TextView in a ViewHolder tag.
 */
package cn.lorreren.octopus.aspirit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChannelBean> channels;

    public ListAdapter(Context context) {
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
        // The adapter owns this list; setChannels copies entries into it, so later edits to the
        // caller's list show up only after another setChannels call.
        this.channels = new ArrayList<ChannelBean>();
    }

    public void setChannels(List<ChannelBean> channels) {
        // Clearing first makes this a replace rather than an append; an empty argument empties the
        // list, and the argument must not be null because addAll reads it.
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null && inflater != null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.octopus_adapter_channel_list, null);
            holder.nameText = convertView.findViewById(R.id.channel_name_txt);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder stored by setTag when it was first
            // inflated, so no findViewById lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        ChannelBean channel = channels.get(position);
        holder.nameText.setText(channel.city_name);
        return convertView;
    }

    public class ViewHolder {
        public TextView nameText;
    }
}
