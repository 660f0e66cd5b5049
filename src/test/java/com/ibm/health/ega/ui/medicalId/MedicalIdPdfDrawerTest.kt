/*
 * Checks which fields and emergency contacts of a medical ID the PDF drawer turns into printable
 * items. The drawer is built on the application context, and the expected labels are read from the
 * same context's resources. Blank values count as empty, and phone numbers are cut to two per
 * contact.
 */
package com.ibm.health.ega.ui.medicalId

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.ega.medicalid.models.item.PhoneNumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.medicalId.share.MedicalIdPdfDrawer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The shared medical ID PDF lists only the filled fields and the emergency contacts that can
 * be reached, each with at most two phone numbers.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalIdPdfDrawerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val drawer = MedicalIdPdfDrawer(context, PdfDrawer(context))

    @Test
    fun onlyFilledFieldsAndReachableContactsArePrinted() {
        // The blood type and the second contact's salutation are only whitespace; the second
        // contact has nothing else set.
        val medicalId = MedicalId(
            name = "Erika Mustermann",
            bloodType = " ",
            allergies = "Penicillin",
            emergencyContacts = listOf(
                EmergencyContact(
                    givenName = "Max",
                    label = "Ehemann",
                    phoneNumbers = listOf(PhoneNumber("030 1"), PhoneNumber("030 2"), PhoneNumber("030 3"))
                ),
                EmergencyContact(salutation = " ")
            )
        )

        // The blank blood type is dropped. The remaining items keep the order name, then
        // allergies.
        assertEquals(
            listOf(
                context.getString(R.string.ega_medical_id_name_label) to "Erika Mustermann",
                context.getString(R.string.ega_medical_id_allergies_label) to "Penicillin"
            ),
            drawer.createDataItemList(medicalId).map { it.label to it.content }
        )
        // The contact with only a blank salutation is dropped. Of the first contact's three
        // numbers only the first two are kept, and its label becomes the relationship.
        val contacts = drawer.createContactList(medicalId)
        assertEquals(1, contacts.size)
        assertEquals(listOf("030 1", "030 2"), listOf(contacts[0].phoneNumber1, contacts[0].phoneNumber2))
        assertEquals("Ehemann", contacts[0].relationship)
    }
}
