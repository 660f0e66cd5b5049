package de.fendevia.serviceapp.modules.ega

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupActivity
import com.ibm.health.ega.ui.immunization.list.ImmunizationsFragment
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.hidden.HiddenPractitionerDetailActivity
import com.ibm.health.ega.ui.practitioner.list.PractitionersFragment
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.health.ega.Catalog

/** From the main screen (see [HealthRecordScreens]). */
@RunWith(RobolectricTestRunner::class)
class VaccinationScreensTest : HealthRecordScreens() {

    @Test
    fun vaccinationAddedListedEditedAndDeletedRecommendationsAndDoctors() {
        // the insurer generates this user's doctor list (its hidden doctors); a doctor from the insurer's records
        val toggles = Catalog.data("toggles").asJsonObject.deepCopy()
        toggles.getAsJsonArray("activeFeatures").add("PRACTITIONER_LIST_GENERATION")
        standIns.ega.configure(kvnr, toggles)
        val main = health.openSmartHealth {
            egaDeps.practitioner.interactor().upload(Practitioner.create(UUID.randomUUID().toString(), HumanName(text = "Dr. Lena Sommer"),
                telecom = listOf(ContactPoint("PHONE", "030 1234567"), ContactPoint("EMAIL", "praxis@sommer.example")))).blockingGet()
        }

        // "+" → vaccination → vaccine, date, optionals (lot number) → saved
        addEntry(main, R.string.ega_icon_immunization_title)
        tapText(sheetContent(main), "Masern")
        pickDay(main, 10)
        fab(main)
        type(sheetContent(main), R.id.ega_immunization_charge_field_edit, "LOT-4711")
        type(sheetContent(main), R.id.ega_immunization_doctor_field_edit, "Dr. Albers")
        fab(main)
        user.waitFor { standIns.ega.store.list(kvnr, "immunizations").size == 1 }

        // the vaccinations tab lists it under its group; the group lists it, the detail shows it
        selectTab(main, R.string.ega_tab_immunization_title)
        val (group, rows) = openGroup(main, "Masern", ImmunizationGroupActivity::class.java, R.id.ega_immunization_list)
        val detail = openRow(rows, ImmunizationDetailActivity::class.java)
        user.waitFor { shows(detail.window.decorView, "LOT-4711") && texts(detail.window.decorView).any { it.startsWith("Dr. Albers") } }
        detail.finish()

        // edit: the row's edit button opens the optionals; a new lot number is stored
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_immunization_edit).performClick()
        user.settle()
        type(sheetContent(group), R.id.ega_immunization_charge_field_edit, "LOT-0815")
        fab(group)
        user.waitFor { standIns.ega.store.list(kvnr, "immunizations").single()["revision"].asString == "2" }

        // delete: the row's delete button, confirmed
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_immunization_delete).performClick()
        confirm()
        user.waitFor { standIns.ega.store.list(kvnr, "immunizations").isEmpty() }

        group.finish()

        // recommendations consent: the tab's hint card opens it (birth date and gender first); given, the card goes
        val hint = fragments(main).filterIsInstance<ImmunizationsFragment>().single().requireView().findViewById<View>(R.id.ega_show_hint_btn)
        user.waitFor { hint.isShown }
        hint.performClick()
        user.settle()
        giveConsentWithProfile(main, "ImmunizationConsentPrerequisitesFragment")
        user.waitFor { !hint.isShown }

        // the doctors tab lists the doctor
        selectTab(main, R.string.ega_tab_doctors_title)
        val doctors = fragments(main).filterIsInstance<PractitionersFragment>().single().requireView()
        val list = doctors.findViewById<RecyclerView>(R.id.ega_practitioners_fragment_recycler)
        user.waitFor { (list.adapter?.itemCount ?: 0) == 1 && list.findViewHolderForAdapterPosition(0) != null && shows(doctors, "Dr. Lena Sommer") }

        // detail: phone and e-mail shown; tapped, they start the dialler and the mail app with them
        val doctor = openRow(list, PractitionerDetailActivity::class.java)
        user.waitFor { shows(doctor.window.decorView, "030 1234567") && shows(doctor.window.decorView, "praxis@sommer.example") }
        doctor.findViewById<View>(R.id.ega_practitioner_phone).performClick()
        assertEquals(Intent.ACTION_DIAL to "tel:030 1234567", shadowOf(health.app).nextStartedActivity.let { it.action to it.dataString })
        doctor.findViewById<View>(R.id.ega_practitioner_email).performClick()
        assertEquals(Intent.ACTION_SENDTO to "mailto:praxis@sommer.example", shadowOf(health.app).nextStartedActivity.let { it.action to it.dataString })
        doctor.finish()

        // hide: the row's hide button; the doctor leaves the list, the backend keeps it (inactive)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ega_practitioner_hide).performClick()
        user.waitFor { list.adapter!!.itemCount == 0 && standIns.ega.store.list(kvnr, "practitioners").single()["revision"].asString == "2" }

        // hidden doctors: the header menu's entry lists it; shown again from there, it leaves that list
        EgaScreens(health).menu(doctors, R.string.ega_doctors_hidden_doctors)
        val hidden = health.open(HiddenPractitionerDetailActivity::class.java).get()
        val hiddenRows = hidden.findViewById<RecyclerView>(R.id.ega_hidden_practitioner_list)
        user.waitFor { hiddenRows.findViewHolderForAdapterPosition(0) != null && shows(hidden.window.decorView, "Dr. Lena Sommer") }
        hiddenRows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ega_practitioner_unhide).performClick()
        user.waitFor { standIns.ega.store.list(kvnr, "practitioners").single()["revision"].asString == "3" && hiddenRows.adapter!!.itemCount == 0 }
        hidden.finish()
    }
}
