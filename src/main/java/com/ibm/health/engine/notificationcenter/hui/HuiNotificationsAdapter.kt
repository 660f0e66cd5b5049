/*
 * Shows notification entries in a RecyclerView, grouped under month headers. Setting notifications
 * rebuilds a flat list that mixes String headers and entries. The view type of each row is chosen
 * from the runtime class of its item. Clicks are forwarded to clickListener. Each time an unread
 * entry's row attaches to the window, the entry is passed to readListener.
 */
package com.ibm.health.engine.notificationcenter.hui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toMonthYearDate
import com.ibm.health.ui.util.toZoneDateTime
import java.util.Date
import kotlinx.android.extensions.LayoutContainer

class HuiNotificationsAdapter(
    private val context: Context,
    private val clickListener: (NotificationCenterEntry) -> Unit,
    private val readListener: (NotificationCenterEntry) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds month header Strings and NotificationCenterEntry items in display order. Headers are
     * told apart from entries only by type.
     */
    private var displayItems = listOf<Any>()

    var notifications: List<NotificationCenterEntry> = listOf()
        set(value) {
            field = value
            // linkedMapOf keeps months in the order they first appear and pulls all entries of a
            // month together. For example, entries dated month A, month B, month A become [A,
            // entry1, entry3, B, entry2].
            val order = linkedMapOf<String, MutableList<Any>>()
            value.forEach {
                // The entry's date is treated as epoch milliseconds and converted into a
                // month-year label.
                val month = Date(it.date).toZoneDateTime().toMonthYearDate()
                order.getOrPut(month) { mutableListOf() }
                    .add(it)
            }
            displayItems = order.flatMap { listOf(it.key) + it.value }
            notifyDataSetChanged()
        }

    /**
     * Resolves the entry's drawable resource and tints a wrapped copy with the accent color. A
     * missing resource is logged and yields null, so the row shows no icon.
     */
    private fun loadIcon(context: Context, centerPresentationType: NotificationCenterEntry): Drawable? {
        return try {
            ContextCompat.getDrawable(
                context,
                centerPresentationType.drawable
            )?.let {
                val wrapped = DrawableCompat.wrap(it)
                DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, R.color.ega_hui_brandAccent70))
                wrapped
            }
        } catch (e: Resources.NotFoundException) {
            Lumber.e(e)
            null
        }
    }

    override fun getItemCount(): Int = displayItems.size

    /**
     * Only a String at the position gives the month type. Entries, and positions out of range,
     * fall back to the entry type.
     */
    override fun getItemViewType(position: Int): Int = if (displayItems.getOrNull(position) as? String != null) {
        TYPE_MONTH
    } else {
        TYPE_ENTRY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationViewHolder -> {
                // If the item at the position does not match the holder type, the holder is left
                // unbound.
                val item = displayItems.getOrNull(position) as? NotificationCenterEntry
                item?.let { holder.bind(it) }
            }
            is MonthViewHolder -> holder.bind((displayItems.getOrNull(position) as? String).orEmpty())
            else -> {
                /* no-op */
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MONTH -> MonthViewHolder(LayoutInflater.from(context).inflate(R.layout.engine_hui_notifications_month, parent, false))
            else -> NotificationViewHolder(HuiNotificationComponent(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This fires on every attach, so an unread entry scrolled out and back in is reported
        // again. Nothing here changes isRead.
        when (holder) {
            is NotificationViewHolder -> holder.item
                ?.takeIf { it.isRead.not() }
                ?.let(readListener)
        }
    }

    inner class NotificationViewHolder(override val containerView: HuiNotificationComponent) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Remembers the bound entry so the attach callback can check its read state.
         */
        var item: NotificationCenterEntry? = null

        fun bind(notification: NotificationCenterEntry) {
            item = notification
            containerView.apply {
                title = notification.title
                subtitle = notification.subTitle
                date = Date(notification.date).toZoneDateTime().toDayMonthYearDate()
                icon = loadIcon(context, notification)
                isRead = notification.isRead
                // The click listener is replaced on each bind, so a recycled row always reports
                // its current entry.
                setOnClickListener { view -> onItemClick(this@HuiNotificationsAdapter, notification, view) }
            }
        }
        private fun onItemClick(adapter: HuiNotificationsAdapter, entry: NotificationCenterEntry, view: View) = adapter.clickListener(entry)
    }

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(month: String) {
            (itemView as TextView).text = month
        }
    }

    companion object {
        private const val TYPE_MONTH = 0
        private const val TYPE_ENTRY = 1
    }
}
