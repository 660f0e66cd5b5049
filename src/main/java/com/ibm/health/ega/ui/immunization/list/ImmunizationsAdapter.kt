/*
 * Shows a mixed list of immunization items in a RecyclerView, with one row layout for each item
 * subtype. displayImmunizations replaces the whole list. getItemViewType maps each item's subtype
 * to a view-type constant, and onCreateViewHolder turns that constant into the matching holder.
 * onBindViewHolder then casts the item at the position back to the subtype that holder expects.
 * The three entry rows pass taps to the shared click callback with their own item, while the error
 * row runs refreshAction; the items list is the only state and all three overrides read it.
 */
package com.ibm.health.ega.ui.immunization.list

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.databinding.EgaImmunizationTabEmptyViewBinding
import com.ibm.health.ega.ui.databinding.EgaImmunizationTabItemBinding
import com.ibm.health.ega.ui.databinding.EgaImmunizationTabItemGroupHeaderBinding
import com.ibm.health.ega.ui.databinding.EgaImmunizationTabItemWithSubtitleBinding
import com.ibm.health.ui.databinding.EgaTimelineErrorBinding
import com.ibm.health.ui.util.BindingViewHolder

/**
 * refreshAction defaults to a no-op, so if none is given, tapping the error row does nothing.
 */
class ImmunizationsAdapter(
    private val immunizationClickListener: ((immunization: ImmunizationPresentation) -> Unit),
    private val refreshAction: (() -> Unit) = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The keys only need to be distinct, but getItemViewType and onCreateViewHolder must pair
         * them the same way, or a holder gets an item of another subtype and the cast in
         * onBindViewHolder throws ClassCastException.
         */
        private const val TYPE_IMMUNIZATION_ENTRY = 22
        private const val TYPE_RECOMMENDED_ENTRY = 33
        private const val TYPE_OTHER_ENTRY = 44
        private const val TYPE_EMPTY_VIEW = 55
        private const val TYPE_ERROR_VIEW = 66
        private const val TYPE_GROUP_HEADER = 77
    }

    // Starts empty, so getItemCount reports 0 until displayImmunizations is first called.
    private var items: List<ImmunizationPresentation> = listOf()

    // Keeps a reference to the caller's list and redraws every row, so changing that list later
    // without calling this again leaves the RecyclerView out of step with its data.
    fun displayImmunizations(items: List<ImmunizationPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items.getOrNull(position)) {
        is ImmunizationPresentation.Immunization -> TYPE_IMMUNIZATION_ENTRY
        is ImmunizationPresentation.Recommended -> TYPE_RECOMMENDED_ENTRY
        is ImmunizationPresentation.Other -> TYPE_OTHER_ENTRY
        is ImmunizationPresentation.EmptyView -> TYPE_EMPTY_VIEW
        is ImmunizationPresentation.Error -> TYPE_ERROR_VIEW
        is ImmunizationPresentation.GroupHeader -> TYPE_GROUP_HEADER
        // getOrNull returns null for any position outside 0 until items.size, and that is reported
        // as out of bounds instead of being mapped to a type.
        null -> {
            throw IndexOutOfBoundsException("No item for $position found.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder has no branch because its layout shows no item data, and ErrorViewHolder
        // needs only the refresh callback.
        when (holder) {
            is ImmunizationViewHolder -> holder.bind(items[position] as ImmunizationPresentation.Immunization)
            is RecommendedViewHolder -> holder.bind(items[position] as ImmunizationPresentation.Recommended)
            is OtherViewHolder -> holder.bind(items[position] as ImmunizationPresentation.Other)
            is GroupHeaderViewHolder -> holder.bind(items[position] as ImmunizationPresentation.GroupHeader)
            is ErrorViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_IMMUNIZATION_ENTRY -> ImmunizationViewHolder(parent, immunizationClickListener)
        TYPE_RECOMMENDED_ENTRY -> RecommendedViewHolder(parent, immunizationClickListener)
        TYPE_OTHER_ENTRY -> OtherViewHolder(parent, immunizationClickListener)
        TYPE_EMPTY_VIEW -> EmptyViewHolder(parent)
        TYPE_ERROR_VIEW -> ErrorViewHolder(parent, refreshAction)
        TYPE_GROUP_HEADER -> GroupHeaderViewHolder(parent)
        else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }

    class ImmunizationViewHolder(
        parent: ViewGroup,
        private val clickListener: ((immunization: ImmunizationPresentation) -> Unit)
    ) : BindingViewHolder<EgaImmunizationTabItemBinding>(parent, EgaImmunizationTabItemBinding::inflate) {

        fun bind(item: ImmunizationPresentation.Immunization) {
            binding.egaImmunizationItemName.text = item.name
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows, not the one it held before.
            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }

    class RecommendedViewHolder(
        parent: ViewGroup,
        private val clickListener: ((immunization: ImmunizationPresentation) -> Unit)
    ) : BindingViewHolder<EgaImmunizationTabItemWithSubtitleBinding>(
        parent,
        EgaImmunizationTabItemWithSubtitleBinding::inflate
    ) {

        fun bind(item: ImmunizationPresentation.Recommended) {
            binding.egaImmunizationStatusTitle.text = item.name
            binding.egaImmunizationStatusSubtitle.apply {
                // Sets only the start drawable; passing 0 clears any icon left on a recycled row.
                setCompoundDrawablesWithIntrinsicBounds(getStatusIconRes(item), 0, 0, 0)
                setText(item.status.statusText)
            }
            binding.root.setOnClickListener {
                clickListener(item)
            }
        }

        /**
         * Returns 0 for no icon; statuses other than OK and WARNING also give 0.
         */
        @DrawableRes
        private fun getStatusIconRes(item: ImmunizationPresentation.Recommended): Int {
            // Example: numberOfImmunizations 0 with code "12" gives no icon, while
            // numberOfImmunizations 0 with code "167", or any nonzero count, falls through to the
            // status type.
            return if (item.numberOfImmunizations == 0 && item.code != "167") {
                0
            } else {
                when (item.status.statusType) {
                    ImmunizationPresentation.StatusType.OK -> R.drawable.ega_ic_status_success_check_small
                    ImmunizationPresentation.StatusType.WARNING -> R.drawable.ega_ic_status_warning_exclamation_mark_small
                    else -> 0
                }
            }
        }
    }

    class OtherViewHolder(
        parent: ViewGroup,
        private val clickListener: ((immunization: ImmunizationPresentation) -> Unit)
    ) : BindingViewHolder<EgaImmunizationTabItemWithSubtitleBinding>(
        parent,
        EgaImmunizationTabItemWithSubtitleBinding::inflate
    ) {

        fun bind(item: ImmunizationPresentation.Other) {
            binding.egaImmunizationStatusTitle.text = item.name
            // The count comes first, followed by a singular or plural label: 1 takes the single
            // label, while 0 or 3 take the multiple label.
            binding.egaImmunizationStatusSubtitle.text =
                "${item.numberOfImmunizations} " +
                binding.root.context.getString(
                    if (item.numberOfImmunizations == 1) {
                        R.string.ega_immunization_entry_countlabel_single
                    } else {
                        R.string.ega_immunization_entry_countlabel_multiple
                    }
                )
            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }

    class GroupHeaderViewHolder(parent: ViewGroup) : BindingViewHolder<EgaImmunizationTabItemGroupHeaderBinding>(
        parent,
        EgaImmunizationTabItemGroupHeaderBinding::inflate
    ) {
        fun bind(presentation: ImmunizationPresentation.GroupHeader) {
            // The header layout's root view is used directly as the text view, so the string
            // resource is set on it.
            binding.root.setText(presentation.nameStringRes)
        }
    }

    class ErrorViewHolder(
        parent: ViewGroup,
        private val refreshAction: () -> Unit
    ) : BindingViewHolder<EgaTimelineErrorBinding>(
        parent,
        EgaTimelineErrorBinding::inflate
    ) {
        fun bind() {
            // Only the error text is clickable; each tap runs the refreshAction the adapter
            // received in its constructor.
            binding.egaTimelineErrorText.setOnClickListener { refreshAction() }
        }
    }

    // Has no bind method because the empty-state layout is static.
    class EmptyViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<EgaImmunizationTabEmptyViewBinding>(
        parent,
        EgaImmunizationTabEmptyViewBinding::inflate
    )
}
