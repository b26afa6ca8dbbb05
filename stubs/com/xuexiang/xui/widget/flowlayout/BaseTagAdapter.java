// Stand-in for XUI's BaseTagAdapter: the tags of a FlowTagLayout and which of them are selected; subclasses give the tag layout and fill each tag's holder.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseTagAdapter<H, T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private final List<Integer> mSelectedPositions = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    public void addTags(List<T> tags) {
        if (tags != null) {
            mData.addAll(tags);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPositions(List<Integer> positions) {
        mSelectedPositions.clear();
        if (positions != null) {
            mSelectedPositions.addAll(positions);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    /** The selected positions, in ascending order. */
    public List<Integer> getSelectedIndexs() {
        List<Integer> selected = new ArrayList<>(mSelectedPositions);
        Collections.sort(selected);
        return selected;
    }

    boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    /** Selects or unselects the tag at the position; in single mode a selection replaces the others. */
    void toggle(int position, boolean single) {
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(Integer.valueOf(position));
        } else {
            if (single) {
                mSelectedPositions.clear();
            }
            mSelectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
