/*
 * Shows the picked photos in a grid, with one trailing add cell while fewer than selectMax are
 * picked. The photo list is shared by reference with the caller through setSelectList and
 * getSelectList. The caller removes a photo from that list itself and then calls removeAt, which
 * only refreshes the cells. Taps go to two listeners: one asks for more photos, and the other
 * reports a photo's current position for opening or removing.
 */
package com.ralrevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrevo.app.R;
import com.ralrevo.app.databinding.AdapterSelectImageGridItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked photos in a grid, followed by an add cell while fewer than selectMax are picked.
 * Tapping the add cell asks for more photos; tapping a photo opens it, its delete mark removes it.
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemRemove(int position);
    }

    private final Context context;
    private final OnAddPicClickListener onAddPicClickListener;
    private OnItemClickListener onItemClickListener;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The default cap is 9. setSelectMax changes it for the next getItemCount.
     */
    private int selectMax = 9;

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Returns the live list. A change made through it shows only after setSelectList or removeAt
     * notifies the grid.
     */
    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<LocalMedia> selectList) {
        // Keeps the caller's list itself, so the caller and the adapter see the same photos.
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    /**
     * The fragment removes the photo from the list it shares with this adapter first; this only
     * redraws the cells from that position on.
     */
    public void removeAt(int position) {
        notifyItemRemoved(position);
        // Cells from the removed position on are rebound, because each one now sits one index
        // lower.
        notifyItemRangeChanged(position, getItemCount());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The add cell sits just after the last photo. For example, 3 photos give the add cell
     * position 3. When the grid is full, getItemCount stops before that position, so no add cell
     * is bound.
     */
    private boolean isAddCell(int position) {
        return position == selectList.size();
    }

    @Override
    public int getItemCount() {
        // For example, 8 photos with a cap of 9 gives 9 items (8 photos plus the add cell), while
        // 9 photos gives 9 items and no add cell.
        return selectList.size() < selectMax ? selectList.size() + 1 : selectList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterSelectImageGridItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdapterSelectImageGridItemBinding binding = holder.binding;
        if (isAddCell(position)) {
            binding.ivSelectPic.setImageResource(R.drawable.add);
            // INVISIBLE keeps the delete mark's space in the cell's layout, whereas GONE would
            // not.
            binding.llDelete.setVisibility(View.INVISIBLE);
            // Holders move between photo and add cells, so each branch sets its own image, delete
            // visibility and click listener.
            binding.ivSelectPic.setOnClickListener(v -> {
                if (onAddPicClickListener != null) onAddPicClickListener.onAddPicClick();
            });
            return;
        }
        LocalMedia media = selectList.get(position);
        binding.llDelete.setVisibility(View.VISIBLE);
        // Glide loads the photo into the reused view, centre-cropped to the cell.
        Glide.with(context).load(media.getAvailablePath()).centerCrop().into(binding.ivSelectPic);
        binding.ivSelectPic.setOnClickListener(v -> {
            // The index is read at tap time because removals shift cells. NO_POSITION means the
            // holder is leaving, and the tap is dropped.
            int index = holder.getAbsoluteAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(index, v);
            }
        });
        binding.llDelete.setOnClickListener(v -> {
            // The same tap-time position is reported for a removal. The listener deletes the photo
            // from the shared list and then calls removeAt.
            int index = holder.getAbsoluteAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemRemove(index);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterSelectImageGridItemBinding binding;

        ViewHolder(AdapterSelectImageGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
