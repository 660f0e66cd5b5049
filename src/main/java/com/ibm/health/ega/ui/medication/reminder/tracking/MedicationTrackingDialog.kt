/*
 * Shows a dialog the user cannot cancel. It walks through the distinct daytimes still to confirm
 * across the passed tracking entries, one daytime per screen. createInstance stores the entries in
 * the arguments. showDaytime reads them again on every step and fills in the subtitle, the tinted
 * icon and the medication rows for the current index, then wires the two buttons. Each button
 * sends a map of composition id to the shown daytime to the target fragment's listener and
 * advances daytimeIndex. Once the index passes the last daytime, the dialog dismisses itself.
 */
package com.ibm.health.ega.ui.medication.reminder.tracking

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId
import com.ibm.health.ega.ui.common.util.getTitleResId
import com.ibm.health.ega.ui.medication.model.ActiveCompositionTracking
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem

/**
 * Dialog which asks the user to track his medication, one daytime after another.
 */
internal class MedicationTrackingDialog : DialogFragment() {

    /**
     * Position in the distinct daytime list that is currently shown. It starts at 0, so
     * onViewCreated shows the first daytime, and only the button handlers advance it.
     */
    private var daytimeIndex = 0
    /**
     * Set in onAttach only when the target fragment implements the interface. If it stays null,
     * button presses still advance the dialog but report nothing.
     */
    private var statusListener: MedicationStatusChangeListener? = null

    private fun showDaytime(index: Int) {
        // Entries of any other type are dropped, and missing arguments give an empty list. An
        // empty list leaves daytimeList empty, so the dialog dismisses at once.
        val items = (arguments?.getSerializable(KEY_MEDICATIONS) as? ArrayList<*>)
                ?.filterIsInstance<ActiveCompositionTracking>()
                ?: emptyList<ActiveCompositionTracking>()

        // distinct keeps the order in which daytimes are first seen. For example, entries needing
        // daytimes d1, d2 and d2, d3 give three screens: d1, then d2, then d3.
        val daytimeList = items.flatMap { it.daytimesToConfirm }.distinct()
        val medicationsToConfirm = items.flatMap { it.itemsToConfirm }

        // An index at or past the list size means every daytime has been answered, so the dialog
        // closes.
        if (daytimeList.size <= index) {
            dismiss()
            return
        } else {
            val daytime = daytimeList[index]
            view?.findViewById<TextView>(R.id.ega_medication_tracking_dialog_subtitle)?.text = getString(daytime.getTitleResId())

            val unwrappedDrawable: Drawable = ResourcesCompat.getDrawable(resources, daytime.getIconResId(), null)
                    ?: throw IllegalStateException("Could not find Drawable")
            // mutate gives this drawable its own state, so the tint below does not spread to other
            // users of the same icon resource.
            val drawable = DrawableCompat.wrap(unwrappedDrawable.mutate())
            // The getColor overload that takes a theme exists from API 23; older versions use the
            // one-argument overload.
            if (Build.VERSION.SDK_INT >= 23) {
                DrawableCompat.setTint(drawable, resources.getColor(R.color.ega_hui_infoLight, null))
            } else {
                DrawableCompat.setTint(drawable, resources.getColor(R.color.ega_hui_infoLight))
            }
            // SRC_IN keeps the icon's shape from its alpha and replaces its colours with the tint.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)
            // Places the tinted icon at the end of the title text.
            view?.findViewById<TextView>(R.id.ega_medication_tracking_dialog_title)?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

            // Captured so the click lambdas can hand this dialog to the handlers.
            val dialog = this

            // Only entries that need the current daytime are reported, each composition id mapped
            // to that daytime. If a composition id appears twice, toMap keeps a single pair.
            val daytimesByCompositionId = items.filter { item -> item.daytimesToConfirm.contains(daytime) }
                    .map { it.compositionId to daytime }
                    .toMap()

            // Listeners are replaced on every step, so each press reports the map for the daytime
            // now shown.
            view?.findViewById<MaterialButton>(R.id.ega_medication_tracking_dialog_button_confirm)?.setOnClickListener { view ->
                onConfirmClicked(dialog, daytimesByCompositionId, view)
            }
            view?.findViewById<MaterialButton>(R.id.ega_medication_tracking_dialog_button_decline)?.setOnClickListener { view ->
                onDeclineClicked(dialog, daytimesByCompositionId, view)
            }

            // Cleared before rows are added, so rows from the previous daytime do not remain.
            view?.findViewById<LinearLayout>(R.id.ega_medication_tracking_dialog_list)?.removeAllViews()
            if (medicationsToConfirm.isEmpty()) return

            // Adds one row for each item whose medicationDaytime equals the daytime being shown.
            medicationsToConfirm.filter { it.medicationDaytime == daytime }
                    .forEach { activeMedicationItem ->
                        val medicationInfo = layoutInflater.inflate(R.layout.ega_medication_tracking_medication_info,
                                view?.findViewById(R.id.ega_medication_tracking_dialog_list),
                                false)
                        // Falls back to altTitle when title is null.
                        medicationInfo.findViewById<TextView>(R.id.ega_medication_tracking_medication_info_title)?.text = activeMedicationItem.title
                                ?: activeMedicationItem.altTitle
                        medicationInfo.findViewById<TextView>(R.id.ega_medication_tracking_medication_info_dosage)?.text =
                                "${medicationInfo.context.getString(R.string.ega_active_medication_dosage)}: ${activeMedicationItem.displayDosage}"
                        // The dosage text is always set, but the row is hidden when dosage is
                        // null.
                        medicationInfo.findViewById<TextView>(R.id.ega_medication_tracking_medication_info_dosage).visibility = if (activeMedicationItem.dosage != null) View.VISIBLE else View.GONE
                        medicationInfo.findViewById<TextView>(R.id.ega_medication_tracking_medication_info_hints)?.text =
                                "${medicationInfo.context.getString(R.string.ega_active_medication_view_notes)}: ${activeMedicationItem.displayHint}"
                        // The hints row is hidden when displayHint is null.
                        medicationInfo.findViewById<TextView>(R.id.ega_medication_tracking_medication_info_hints).visibility = if (activeMedicationItem.displayHint != null) View.VISIBLE else View.GONE

                        view?.findViewById<LinearLayout>(R.id.ega_medication_tracking_dialog_list)?.addView(medicationInfo)
                    }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The caller must set the target fragment before the dialog attaches, or no listener is
        // found.
        if (targetFragment is MedicationStatusChangeListener) {
            statusListener = targetFragment as MedicationStatusChangeListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.EgaHuiRoundedCornersDialogTheme)
        // Back and outside taps cannot close the dialog; it closes only through dismiss after the
        // last daytime.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medication_tracking_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because showDaytime finds its widgets through view, which exists only from
        // this point on.
        showDaytime(daytimeIndex)
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Does nothing if a fragment with this tag is already present, so two tracking dialogs are
        // not stacked.
        if (supportFragmentManager.findFragmentByTag(TAG_EGA_MEDICATION_TRACKING_DIALOG) == null) {
            show(supportFragmentManager, TAG_EGA_MEDICATION_TRACKING_DIALOG)
        }
    }

    companion object {
        private const val KEY_MEDICATIONS = "KEY_MEDICATIONS"
        private const val TAG_EGA_MEDICATION_TRACKING_DIALOG = "ega_medication_tracking_dialog"

        fun createInstance(activeCompositionTracking: List<ActiveCompositionTracking>): MedicationTrackingDialog {
            val dialog = MedicationTrackingDialog()
            val args = Bundle()
            // The list is copied into an ArrayList so it can be stored with putSerializable;
            // showDaytime reads it back under the same key.
            args.putSerializable(KEY_MEDICATIONS, ArrayList<ActiveCompositionTracking>(activeCompositionTracking))
            dialog.arguments = args

            return dialog
        }
    }

    private fun onConfirmClicked(dialog: MedicationTrackingDialog,
                                 daytimesByCompositionId: Map<String, MedicationDaytime>,
                                 view: View) {
        val listener = dialog.statusListener
        listener?.onMedicationTrackingStatusChange(daytimesByCompositionId, true)
        // The pre-increment moves to the next index before the call, so the next daytime is shown,
        // or the dialog dismisses after the last one.
        dialog.showDaytime(++dialog.daytimeIndex)
    }

    private fun onDeclineClicked(dialog: MedicationTrackingDialog,
                                 daytimesByCompositionId: Map<String, MedicationDaytime>,
                                 view: View) {
        val listener = dialog.statusListener
        listener?.onMedicationTrackingStatusChange(daytimesByCompositionId, false)
        // Same as confirm, but reports false before advancing.
        dialog.showDaytime(++dialog.daytimeIndex)
    }

    /**
     * If the user changes the state of a given medication, he gets informed using this listener
     */
    interface MedicationStatusChangeListener {

        /**
         * checked is true for confirm and false for decline; the map keys are composition ids.
         */
        fun onMedicationTrackingStatusChange(medicationDaytimes: Map<String, MedicationDaytime>, checked: Boolean)
    }
}
