/*
 * Shows a vertical list of selectable rows, each with a title, optional subtitle, description and
 * icon, and leaves what counts as selected to subclasses through isSelected and clearSelection.
 * Setting items resets the selection and redraws every row. The adapter binds each row from items,
 * the subclass's isSelected result and the optional accessibilityProvider. A row click goes to
 * onItemSelected, which subclasses can override to update their selection before the base version
 * calls onItemClickListener.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.databinding.EgaCommonComponentSelectableListItemBinding
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.removeActionLabel
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.takeIfNotBlank
import java.io.Serializable

/**
 * HuiSelectableList
 *
 * List of selectable items
 */
abstract class HuiSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * List item
     *
     * @property title The title for the list item
     * @property subtitle Optional subtitle for the list item
     * @property description Optional description for the list item
     * @property icon Optional icon for the list item
     * @property showLabel Toggle visibility of selected label
     */
    data class ListItem(
        val title: String,
        var subtitle: String? = null,
        val description: String? = null,
        @DrawableRes val icon: Int = 0,
        val showLabel: Boolean = false
    ) : Serializable

    /**
     * Custom provider for accessibility information: returns the content description string
     * and the action label string for a position
     */
    var accessibilityProvider: ((position: Int) -> Pair<String?, String?>)? = null

    /**
     * Item click listener
     */
    var onItemClickListener: ((position: Int) -> Unit)? = null

    /**
     * Items
     */
    var items: List<ListItem> = emptyList()
        set(value) {
            // The new list is stored before clearSelection runs, so any rebind that the selection
            // change triggers already reads the new items.
            field = value
            // Selection is kept as positions, so a selection from the old list could point at an
            // unrelated row in the new one; it is cleared first.
            clearSelection()
            adapter?.notifyDataSetChanged()
        }

    /**
     * Called once per row on every bind; its result sets the checkmark state and picks the
     * fallback content description.
     */
    abstract fun isSelected(position: Int): Boolean
    /**
     * Must forget any selection; the items setter calls it whenever the list is replaced.
     */
    protected abstract fun clearSelection()

    /**
     * Reads items, accessibilityProvider and isSelected from the enclosing list on each bind, so
     * changes to them show after the next notifyDataSetChanged.
     */
    private inner class ItemAdapter : Adapter<ListItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
            return ListItemViewHolder(
                EgaCommonComponentSelectableListItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.count()
        }

        override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
            // A null provider gives null for both parts, and bind then falls back to its built-in
            // texts.
            val accessibilityInfo = accessibilityProvider?.invoke(position)
            holder.bind(items[position], isSelected(position), accessibilityInfo?.first, accessibilityInfo?.second)
            // The click listener is replaced on every bind and captures the position this row was
            // bound for.
            holder.itemView.setOnClickListener {
                handleItemClick(this@HuiSelectableList, position, it)
            }
        }

        private fun handleItemClick(list: HuiSelectableList, position: Int, view: View) {
            list.onItemSelected(position)
        }
    }

    /**
     * The base version only forwards the position to onItemClickListener; overriding versions call
     * it after updating their own selection.
     */
    protected open fun onItemSelected(position: Int) {
        this.onItemClickListener?.invoke(position)
    }

    private class ListItemViewHolder(private val binding: EgaCommonComponentSelectableListItemBinding) :
        ViewHolder(binding.root) {
        /**
         * Content description comes from the provider if it gave one, else the bare title for an
         * unselected row, else the title wrapped in the current-selection string; the action label
         * comes from the provider, else the select string.
         */
        fun bind(item: ListItem, selected: Boolean, contentDescription: String?, actionLabel: String?) {
            binding.title.text = item.title
            binding.subtitle.setOrHideIfEmpty(item.subtitle)
            binding.description.setOrHideIfEmpty(item.description)
            // An icon resource of 0 means no icon
            val icon = item.icon.takeIf { it != 0 }
            icon?.let {
                binding.icon.setImageResource(it)
            }
            // GONE rather than INVISIBLE, so a row without an icon takes no space for it.
            binding.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
            binding.label.visibility = if (item.showLabel) View.VISIBLE else View.GONE

            // Only the checkmark view's selected state is set; how it looks is left to its
            // drawable or style.
            binding.checkmark.isSelected = selected

            itemView.contentDescription = contentDescription ?: item.title.takeUnless { selected }
                ?: getFormattedString(
                    R.string.ega_current_selection,
                    item.title
                )
            (actionLabel ?: getFormattedString(R.string.ega_select)).takeIfNotBlank()?.let {
                // A blank label, for example an empty string from the provider, removes the action
                // label instead of setting an empty one.
                itemView.setActionLabel(it)
            } ?: itemView.removeActionLabel()
        }

        /**
         * Formats the resource with formatArg as its only argument; the select string is fetched
         * with a null argument.
         */
        private fun getFormattedString(resId: Int, formatArg: String? = null): String =
            itemView.context.getString(resId, formatArg)
    }

    init {
        // A plain linear layout manager and the inner adapter are set up once, so callers supply
        // only items and listeners.
        layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter()
        addDefaultItemDecoration()
    }
}
