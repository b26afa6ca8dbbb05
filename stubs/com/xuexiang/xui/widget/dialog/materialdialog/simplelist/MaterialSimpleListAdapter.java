// Stand-in for XUI's MaterialSimpleListAdapter: the rows of a MaterialDialog list; a tap reports the dialog, index and item, then closes the dialog as a menu does.
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialSimpleListAdapter extends RecyclerView.Adapter<MaterialSimpleListAdapter.Holder> implements MDAdapter {

    public interface OnItemClickListener {
        void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item);
    }

    private final List<MaterialSimpleListItem> mItems;
    private MaterialDialog mDialog;
    private OnItemClickListener mListener;

    public MaterialSimpleListAdapter(List<MaterialSimpleListItem> items) {
        mItems = new ArrayList<>(items);
    }

    public MaterialSimpleListAdapter setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MaterialSimpleListItem item = mItems.get(position);
        holder.text.setText(item.getContent());
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        holder.text.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION) {
                mListener.onMaterialListItemSelected(mDialog, index, mItems.get(index));
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
