// Stand-in for XUI's RecyclerViewHolder: a row holder that sets texts by view id.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public RecyclerViewHolder text(int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }
}
