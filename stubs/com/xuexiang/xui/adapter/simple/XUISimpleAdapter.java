// Stand-in for XUI's XUISimpleAdapter: rows of AdapterItem shown as icon and title; a tap on a row chooses it in its list.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AdapterItem> mData;

    public XUISimpleAdapter(Context context, List<AdapterItem> data) {
        mContext = context;
        mData = new ArrayList<>(data);
    }

    public int getSize() {
        return mData.size();
    }

    public void addData(AdapterItem item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void removeElement(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        AdapterItem item = getItem(position);
        view.setText(item.getTitle());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        view.setOnClickListener(v -> {
            if (parent instanceof AdapterView) {
                ((AdapterView<?>) parent).performItemClick(v, position, getItemId(position));
            }
        });
        return view;
    }
}
