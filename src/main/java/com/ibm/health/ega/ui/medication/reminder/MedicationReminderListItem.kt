/*
 * A vertical compound view that shows an icon, a title and a time from its inflated layout. The
 * constructor fills them from XML attributes. setValues later replaces all three from a
 * MedicationDaytime and a LocalTime, and setTextEnabled switches only the two text views. Every
 * method looks the child views up by id each time it runs.
 */
package com.ibm.health.ega.ui.medication.reminder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId
import com.ibm.health.ega.ui.common.util.getTitleResId
import org.threeten.bp.LocalTime

class MedicationReminderListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating attaches the layout's views as children of this view, so this must run before
        // any findViewById call below.
        View.inflate(context, R.layout.ega_medication_reminder_list_item, this)
        orientation = VERTICAL

        // With no default style, any missing attribute takes its fallback: the icon falls back to
        // the generic medication drawable, and an absent title or time yields null from getString.
        val theme = context.theme.obtainStyledAttributes(attrs, R.styleable.ReminderListItem, 0, 0)
        findViewById<ImageView>(R.id.iv_medication_reminder_icon).setImageResource(
            theme.getResourceId(R.styleable.ReminderListItem_ega_icon, R.drawable.ega_common_ic_medication)
        )
        findViewById<TextView>(R.id.tv_medication_reminder_title).text = theme.getString(R.styleable.ReminderListItem_ega_title)
        findViewById<TextView>(R.id.tv_medication_reminder_time).text = theme.getString(R.styleable.ReminderListItem_ega_alert_time)
        // Recycle only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        theme.recycle()
    }

    fun setTextEnabled(active: Boolean) {
        // Only the title and time change enabled state; the icon is left as it is.
        findViewById<TextView>(R.id.tv_medication_reminder_title).isEnabled = active
        findViewById<TextView>(R.id.tv_medication_reminder_time).isEnabled = active
    }

    fun setValues(medicationDaytime: MedicationDaytime, localTime: LocalTime) {
        findViewById<ImageView>(R.id.iv_medication_reminder_icon).setImageResource(medicationDaytime.getIconResId())
        findViewById<TextView>(R.id.tv_medication_reminder_title).text = context.getString(medicationDaytime.getTitleResId())
        // LocalTime.toString gives ISO form, for example 8:30 becomes "08:30", and seconds are
        // added only when non-zero, as in "08:30:15".
        findViewById<TextView>(R.id.tv_medication_reminder_time).text = localTime.toString()
    }
}
