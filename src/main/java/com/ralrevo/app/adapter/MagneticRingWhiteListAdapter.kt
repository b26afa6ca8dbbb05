/*
 * Renders one card per magnetic ring, each with a title, an optional status line and a wrapping
 * grid of whitelist groups handled by a nested WhiteListGroupAdapter. Binding decides which of
 * these views show from each item's groups, editing flag and status. Add and delete taps go to the
 * two constructor callbacks with the ring number shifted down by one, so ring 1 arrives as 0.
 */
package com.ralrevo.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrevo.app.R
import com.ralrevo.app.bean.MagneticRingWhiteListItem
import com.ralrevo.app.databinding.AdapterMagneticRingWhiteListItemBinding

class MagneticRingWhiteListAdapter(
    private val onAdd: (Int) -> Unit,
    private val onDelete: (Int, String) -> Unit
) : RecyclerView.Adapter<MagneticRingWhiteListAdapter.ViewHolder>() {

    private var items: List<MagneticRingWhiteListItem> = emptyList()

    /**
     * Stores the given list and redraws every row, since no diffing is done; an empty list shows
     * no cards.
     */
    fun submit(items: List<MagneticRingWhiteListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterMagneticRingWhiteListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        holder.binding.ringTitleTextView.text = context.getString(R.string.detail_magnetic_ring_title, item.ringId)
        // The empty label and the group grid are mutually exclusive, so exactly one of them shows
        // for any item.
        holder.binding.emptyTextView.visibility = if (item.groups.isEmpty()) View.VISIBLE else View.GONE
        holder.binding.groupsRecyclerView.visibility = if (item.groups.isEmpty()) View.GONE else View.VISIBLE
        holder.binding.addGroupButton.visibility = if (item.editingEnabled) View.VISIBLE else View.GONE
        // Set again on every bind so a recycled holder never reports the ring it showed before.
        holder.binding.addGroupButton.setOnClickListener { onAdd(item.ringId - 1) }

        // A null status only hides the view; text and colour from an earlier binding stay set but
        // unseen.
        holder.binding.statusTextView.visibility = if (item.status != null) View.VISIBLE else View.GONE
        item.status?.let { status ->
            val (messageRes, color) = statusPresentation(status)
            holder.binding.statusTextView.text = context.getString(messageRes)
            holder.binding.statusTextView.setTextColor(color)
        }

        holder.binding.groupsRecyclerView.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            // A new layout manager and group adapter are built on each bind, so the grid always
            // matches this item's groups and editing flag.
            adapter = WhiteListGroupAdapter(item.groups, item.editingEnabled) { group ->
                onDelete(item.ringId - 1, group)
            }
        }
    }

    /**
     * Codes 0, 1, -1 and -2 each get their own message and colour; any other code, such as 5,
     * falls back to the updating message.
     */
    private fun statusPresentation(status: Int): Pair<Int, Int> {
        return when (status) {
            0 -> R.string.whitelist_status_success to Color.rgb(39, 174, 96)
            1 -> R.string.whitelist_status_failed to Color.rgb(220, 53, 69)
            -1 -> R.string.whitelist_status_pending to Color.GRAY
            -2 -> R.string.whitelist_status_sent_failed to Color.rgb(245, 166, 35)
            else -> R.string.whitelist_status_updating to Color.rgb(47, 128, 237)
        }
    }

    class ViewHolder(val binding: AdapterMagneticRingWhiteListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
