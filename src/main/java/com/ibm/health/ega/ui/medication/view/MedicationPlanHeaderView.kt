/*
 * Shows the medication plan header as either a two-action info card or a single scan card,
 * depending on whether items exist. setAvailableInformation picks the visible card and wires its
 * actions, and setReminderStatus later changes only the info card's right icon. Cards are looked
 * up on each call and rely on the layout inflated in init.
 */
package com.ibm.health.ega.ui.medication.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiTwoActionCard

class MedicationPlanHeaderView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.ega_medication_plan, this)
    }

    fun setAvailableInformation(
        actionPlan: () -> Unit = {},
        actionReminder: () -> Unit = {},
        hasScannedMedicationPlan: Boolean,
        hasItemsAdded: Boolean
    ) {
        findViewById<HuiTwoActionCard>(R.id.ega_medication_info_card).apply {
            visibility = if (hasItemsAdded) VISIBLE else GONE
            findViewById<HuiTwoActionCard>(R.id.ega_medication_info_card).apply {
                // Icon and title reflect whether a plan was scanned: calendar icon and agreement
                // headline if so, QR icon and action title otherwise.
                setLeftIcon(ContextCompat.getDrawable(context, if (hasScannedMedicationPlan) R.drawable.ega_hui_ic_calendar else R.drawable.ega_hui_ic_qr))
            }
            setLeftTitle(context.getString(if (hasScannedMedicationPlan) R.string.ega_medication_plan_service_agreement_headline else R.string.ega_medication_action_card_title))
            setLeftButtonAction { actionPlan() }
            setRightButtonAction { actionReminder() }
        }
        findViewById<HuiActionCard>(R.id.ega_medication_scan_card).apply {
            // Always the opposite of the info card, so exactly one card shows; its click runs the
            // same actionPlan as the left button.
            visibility = if (hasItemsAdded) GONE else VISIBLE
            setClickAction { actionPlan() }
        }
    }

    fun setReminderStatus(active: Boolean) {
        findViewById<HuiTwoActionCard>(R.id.ega_medication_info_card).apply {
            setRightIcon(ContextCompat.getDrawable(this@MedicationPlanHeaderView.context, if (active) R.drawable.ega_hui_ic_notification else R.drawable.ega_hui_ic_notification_disabled))
        }
    }
}
