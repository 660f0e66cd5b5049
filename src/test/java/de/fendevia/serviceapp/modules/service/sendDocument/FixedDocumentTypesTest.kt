/*
 * Checks the fixed document type table once initialize has loaded it with the application context.
 * A lookup by process code returns the shared constant itself. The type keeps its codes, format
 * and bonus flag after being written to a Parcel and read back through DocumentType.CREATOR. An
 * unknown or a null code finds nothing.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FixedDocumentTypesTest {

    @Before
    fun setUp() {
        // Runs before each test, so the constants and findByVorgang are only used on an
        // initialized table.
        FixedDocumentTypes.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun documentToSendIsFoundByItsProcessAndKeepsItsWireCodesThroughAParcel() {
        val type = FixedDocumentTypes.findByVorgang("STB003")!!
        assertSame(FixedDocumentTypes.TAX_ASSESSMENT_MOTHERS_PAYMENT, type)

        val parcel = Parcel.obtain()
        type.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = DocumentType.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("STB", read.metaVorgangId)
        assertEquals("STB003", read.metaVorgang)
        assertEquals("YAAMI00012", read.metaDokId)
        assertEquals(DocumentFormat.A4, read.format)
        assertFalse(read.isBonusDocument)
    }

    @Test
    fun unknownOrMissingProcessFindsNoType() {
        assertNull(FixedDocumentTypes.findByVorgang("XYZ999"))
        assertNull(FixedDocumentTypes.findByVorgang(null))
    }
}
