/*
 * Renders a list of PermissionEntity rows in a RecyclerView. The adapter keeps the list and the
 * click callback, and it creates one holder per visible row from the item layout. Each holder
 * binds one entity: the name, the specialization, the valid-to date, and a wrapping row of badges
 * for the sorted members and any warning. Tapping a row passes its entity to the callback.
 */
package com.ibm.health.epa.ui.permission.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.ui.HuiBadge
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toDayMonthYearDate

class PermissionListAdapter(
    private var permissions: List<PermissionEntity> = mutableListOf(),
    private val onPermissionClickListener: ((item: PermissionEntity) -> Unit),
) : RecyclerView.Adapter<PermissionListAdapter.PermissionHolder>() {

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount() = permissions.size

    override fun onBindViewHolder(holder: PermissionHolder, position: Int) {
        holder.bind(permissions[position], onPermissionClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PermissionHolder(
        parent.inflate(R.layout.epa_permission_list_item)
    )

    /**
     * The child views are looked up once per holder and reused on every bind.
     */
    class PermissionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.epa_permission_item_title)
        private val subtitleView = itemView.findViewById<TextView>(R.id.epa_permission_item_subtitle)
        private val validToView = itemView.findViewById<TextView>(R.id.epa_permission_item_valid_to)
        private val membersContainer =
            itemView.findViewById<FlexboxLayout>(R.id.epa_permission_item_members_container)

        fun bind(
            permission: PermissionEntity,
            onPermissionClickListener: ((item: PermissionEntity) -> Unit)
        ) {
            // The listener is replaced on every bind, so a recycled holder reports the entity it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener {
                onPermissionClickListener(permission)
            }
            val context = itemView.context

            titleView.text = permission.subjectName
            subtitleView.setOrHideIfEmpty(permission.specialization)

            // The date is formatted first and then inserted into the localized valid-to template.
            val validToDateString = permission.validTo.toDayMonthYearDate()
            validToView.text = context.getString(
                R.string.epa_permission_list_item_valid_to,
                validToDateString
            )

            // Every badge gets one grid unit of margin on its top and right, which spaces the
            // wrapped badges apart. All badges in one bind share this params object.
            val margin = context.resources.getDimensionPixelSize(R.dimen.ega_grid_one)
            val params = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, margin, margin, 0)
            }

            // Holders are recycled, so without this clear the badges from earlier rows would pile
            // up.
            membersContainer.removeAllViews()
            // Members are sorted into natural order, for example ["Zahn", "Arzt"] becomes Arzt,
            // Zahn. They use badge type 0, and the warning uses type 1.
            permission.permissionMembers.sorted().forEach {
                addBadge(context, membersContainer, params, it, type = 0)
            }

            // Blank or whitespace-only warnings add no badge. A present warning always comes after
            // all the member badges.
            if (permission.warning.isNotBlank()) {
                addBadge(context, membersContainer, params, permission.warning, 1)
            }
        }

        private fun addBadge(
            context: Context,
            container: FlexboxLayout,
            layoutParams: FlexboxLayout.LayoutParams,
            text: String,
            type: Int
        ) {
            // Empty text adds no badge, but whitespace-only member text still does.
            if (text.isNotEmpty()) {
                val badge = HuiBadge(context)
                badge.setType(type)
                badge.text = text
                container.addView(badge, layoutParams)
            }
        }
    }
}
