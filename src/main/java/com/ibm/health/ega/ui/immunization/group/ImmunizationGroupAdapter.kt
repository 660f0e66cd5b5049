/*
 * Lists immunization presentations in a list that the activity owns and can replace wholesale.
 * Each holder gets click, menu, delete and edit callbacks that look up its item by layoutPosition
 * at tap time, not at bind time, so a tap always reaches the item now shown in that row.
 */
package com.ibm.health.ega.ui.immunization.group

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter.ImmunizationPresentation
import com.ibm.health.ui.util.inflate

internal class ImmunizationGroupAdapter(
    var items: MutableList<ImmunizationPresentation>,
    private val onItemClickListener: (ImmunizationPresentation) -> Unit,
    private val onDeleteClickListener: (ImmunizationPresentation) -> Unit,
    private val onEditClickListener: (ImmunizationPresentation) -> Unit,
    private val onMenuOpenedListener: (ImmunizationPresentation) -> Unit
) : RecyclerView.Adapter<ImmunizationViewHolder>() {

    override fun onBindViewHolder(holder: ImmunizationViewHolder, position: Int) {
        // A full bind goes to the payload overload with an empty payload list, so all binding runs
        // through one method.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: ImmunizationViewHolder,
        position: Int,
        payloadType: List<Any>
    ) {
        holder.bind(items[position], payloadType)
    }

    override fun getItemCount() = items.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates viewType directly.
     */
    override fun getItemViewType(position: Int) = R.layout.ega_immunization_group_item_card

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImmunizationViewHolder {
        val view = parent.inflate(viewType)
        return ImmunizationViewHolder(view).apply {
            // The callbacks are wired once per holder, and the position is read only when a
            // callback runs.
            initSwipeView(
                onItemClickListener = { onItemClickListener.invoke(items[layoutPosition]) },
                onMenuOpenedListener = { onMenuOpenedListener.invoke(items[layoutPosition]) },
                onDeleteClickListener = { onDeleteClickListener.invoke(items[layoutPosition]) },
                onEditClickListener = { onEditClickListener.invoke(items[layoutPosition]) }
            )
        }
    }
}
