/*
 * Tests PractitionerDetailPresentationMapper with a ResourceProvider backed by Robolectric's
 * application resources, so text fields can be compared with real strings. The first case passes a
 * practice, a client id, a KV connection flag and a message count alongside the practitioner. The
 * second passes only the practitioner and relies on the defaults of map's other parameters.
 */
package com.ibm.health.ega.ui.practitioner.detail

import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.QualificationCode
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A doctor of the doctors tab as its row and detail screen show it, built by the screens'
 * presentation mapper from the practitioner and the practice (organization) it belongs to.
 */
@RunWith(RobolectricTestRunner::class)
class PractitionerDetailPresentationTest {

    private val resources = RuntimeEnvironment.getApplication().resources
    /**
     * Delegates to Android Resources, spreading the vararg format arguments through unchanged.
     */
    private val mapper = PractitionerDetailPresentationMapper(object : ResourceProvider {
        override fun getString(id: Int, vararg formatArgs: Any?): String = resources.getString(id, *formatArgs)
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
            resources.getQuantityString(id, quantity, *formatArgs)
    })

    @Test
    fun aGdtCoupledDoctorShowsItsSpecialityAndThePracticesContacts() {
        // The doctor has its own phone but no e-mail; the qualification has no codings, only the
        // text.
        val practitioner = Practitioner(
            identifier = "pr-1",
            name = HumanName(text = "Dr. Erika Muster"),
            qualification = QualificationCode(CodeableConceptItem(emptyList(), "Allgemeinmedizin")),
            telecom = listOf(ContactPoint("PHONE", "040 123"))
        )
        // The practice supplies the e-mail the doctor lacks, and a phone that loses to the
        // doctor's own.
        val practice = Organization(telecom = listOf(ContactPoint("EMAIL", "praxis@example.org"), ContactPoint("PHONE", "040 999")))

        // kvConnected true is what the connected flag reflects; together with the client id, this
        // input yields the GDT source subtitle.
        val presentation = mapper.map(practitioner, practice, clientId = "client-7", kvConnected = true, messages = 2)

        assertEquals("pr-1", presentation.identifier)
        assertEquals("Dr. Erika Muster", presentation.name)
        assertEquals("Allgemeinmedizin", presentation.speciality)
        assertEquals("Allgemeinmedizin", presentation.qualification)
        assertTrue(presentation.connected)
        assertEquals(2, presentation.messages)
        assertEquals("client-7", presentation.clientId)
        assertEquals(R.string.ega_entry_source_GDT_subtitle, presentation.sourceResId)
        assertNull("only KV-Connect doctors have a KV e-mail", presentation.kvemail)
        assertEquals("the doctor's own phone wins over the practice's", "040 123", presentation.phone)
        // The e-mail comes from the practice because the doctor has none.
        assertEquals("praxis@example.org", presentation.email)
        assertFalse(presentation.isUploadedData)
    }

    @Test
    fun aDoctorWithoutNameOrSourceShowsThePlaceholderAndUnknownSource() {
        // Name text is a single space, which the mapper treats as missing.
        val presentation = mapper.map(Practitioner(identifier = "pr-2", name = HumanName(text = " ")))

        assertEquals(resources.getString(R.string.ega_doctors_name_placeholder), presentation.name)
        assertEquals(R.string.ega_unknown, presentation.sourceResId)
        // A missing qualification becomes an empty string, not null.
        assertEquals("", presentation.qualification)
        assertFalse(presentation.connected)
    }
}
