/*
 * Shows a fixed list of group names; when editingEnabled is set, each row shows a × mark, and
 * tapping the row hands that group name to onDelete.
 */
package com.ralrevo.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.databinding.AdapterWhiteListGroupItemBinding

class WhiteListGroupAdapter(
    private val groups: List<String>,
    private val editingEnabled: Boolean,
    private val onDelete: (String) -> Unit,
) : RecyclerView.Adapter<WhiteListGroupAdapter.ViewHolder>() {

    class ViewHolder(val binding: AdapterWhiteListGroupItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterWhiteListGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = groups[position]
        // With editing off, the click listener is set to null, so rows bound in that mode carry no
        // tap handler and no × mark.
        holder.binding.groupTextView.text = if (editingEnabled) "$group  ×" else group
        holder.binding.groupTextView.setOnClickListener(
            if (editingEnabled) View.OnClickListener { onDelete(group) } else null,
        )
    }
}
