package de.fendevia.serviceapp.modules.ega

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G27, G28 and the Doctors tab of G29 from the main screen (see [HealthRecordScreens]). */
@RunWith(RobolectricTestRunner::class)
class VaccinationScreensTest : HealthRecordScreens() {

    @Test
    fun vaccinationAddedListedEditedAndDeleted() {
        val main = health.openSmartHealth()

        // G27: "+" → vaccination → vaccine, date, optionals (lot number) → saved
        addEntry(main, R.string.ega_icon_immunization_title)
        tapText(sheetContent(main), "Masern")
        pickDay(main, 10)
        fab(main)
        type(sheetContent(main), R.id.ega_immunization_charge_field_edit, "LOT-4711")
        type(sheetContent(main), R.id.ega_immunization_doctor_field_edit, "Dr. Albers")
        fab(main)
        user.waitFor { standIns.ega.store.list(kvnr, "immunizations").size == 1 }

        // G28: the vaccinations tab lists it under its group; the group lists it, the detail shows it
        selectTab(main, R.string.ega_tab_immunization_title)
        tapText(main.window.decorView, "Masern")
        val group = health.open(ImmunizationGroupActivity::class.java).get()
        val rows = group.findViewById<RecyclerView>(R.id.ega_immunization_list)
        user.waitFor { (rows.adapter?.itemCount ?: 0) == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        (rows.findViewHolderForAdapterPosition(0)!!.itemView as SwipeLayout).surfaceView.performClick()
        val detail = health.open(ImmunizationDetailActivity::class.java).get()
        user.waitFor { shows(detail.window.decorView, "LOT-4711") && texts(detail.window.decorView).any { it.startsWith("Dr. Albers") } }
        detail.finish()

        // G28 edit: the row's edit button opens the optionals; a new lot number is stored
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_immunization_edit).performClick()
        user.settle()
        type(sheetContent(group), R.id.ega_immunization_charge_field_edit, "LOT-0815")
        fab(group)
        user.waitFor { standIns.ega.store.list(kvnr, "immunizations").single()["revision"].asString == "2" }

        // G28 delete: the row's delete button, confirmed
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_immunization_delete).performClick()
        confirm()
        user.waitFor { standIns.ega.store.list(kvnr, "immunizations").isEmpty() }

        // G29 (its tab): the doctors tab opens; with no insurer records it lists no doctor
        group.finish()
        selectTab(main, R.string.ega_tab_doctors_title)
        user.waitFor { main.findViewById<View>(R.id.ega_practitioner_list_empty_view)?.isShown == true }
    }
}
