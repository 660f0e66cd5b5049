/*
 * Parses an immunization bundle read from a test resource with MioImmunizationParser. The first
 * test checks the patient and every field of the single vaccination. The other tests change the
 * bundle text first: a newer or missing Bundle_Entry profile version must fail with the matching
 * version exception, and a DOCTYPE declaration must be refused by the XML parser.
 */
package com.ibm.health.mio.sdk

import com.ibm.health.mio.sdk.models.common.Gender
import com.ibm.health.mio.sdk.models.common.getNameText
import com.ibm.health.mio.sdk.models.immunization.ImmunizationExtension
import com.ibm.health.mio.sdk.models.immunization.ImmunizationVaccination
import com.ibm.health.mio.sdk.models.immunization.ImmunizationVaccinationStatus
import com.ibm.health.mio.sdk.utils.FhirModelVersionNotFoundException
import com.ibm.health.mio.sdk.utils.FhirModelVersionNotSupportedException
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.xml.sax.SAXException

class MioImmunizationParserTest {

    /**
     * Each test instance reads the bundle once, and the double bang fails fast if the resource is
     * missing.
     */
    private val bundle = javaClass.getResource("/mio/immunization-bundle.xml")!!.readText()

    @Test
    fun parsesVaccinationOfBundle() {
        val record = MioImmunizationParser().parse(bundle)

        assertEquals("Erika Muster", record.patient.names.single().getNameText())
        assertEquals(Gender.FEMALE, record.patient.gender)
        val vaccination = record.immunizations.single()
        // The single vaccination must be the Prime kind; the checks after it read fields of that
        // value.
        assertTrue(vaccination is ImmunizationVaccination.Prime)
        assertEquals("urn:uuid:immunization", vaccination.fullUrl)
        assertEquals(ImmunizationVaccinationStatus.COMPLETED, vaccination.status)
        assertEquals("Masernimpfstoff", vaccination.vaccineCode.text)
        val coding = vaccination.vaccineCode.codingList.single()
        assertEquals("871908002", coding.code)
        assertEquals("Masernimpfstoff", coding.displayAlternative)
        assertEquals("14189004", vaccination.protocolApplied.targetDiseases.single().code)
        assertEquals("1", vaccination.protocolApplied.doseNumber)
        assertEquals("ABCD123419", vaccination.lotNumber)
        // The date is compared as an Instant, so an equal moment given with another zone offset
        // still matches.
        assertEquals(Instant.parse("2020-07-16T12:30:02Z"), vaccination.occurenceDateTime!!.toInstant())
        // The one extension must be an Enterer, or the cast fails the test.
        assertEquals("urn:uuid:role", (vaccination.extensions.single() as ImmunizationExtension.Enterer).entererFullUrl)
    }

    @Test
    fun rejectsNewerOrMissingModelVersion() {
        // replace changes every occurrence of the versioned profile string; 1.2.0 is rejected as
        // not supported.
        val newer = bundle.replace("Bundle_Entry|1.1.0", "Bundle_Entry|1.2.0")
        assertThrows(FhirModelVersionNotSupportedException::class.java) { MioImmunizationParser().parse(newer) }

        // With the version suffix removed no model version can be found, which is a different
        // exception from an unsupported one.
        val unversioned = bundle.replace("Bundle_Entry|1.1.0", "Bundle_Entry")
        assertThrows(FhirModelVersionNotFoundException::class.java) { MioImmunizationParser().parse(unversioned) }
    }

    @Test
    fun refusesBundleWithDoctype() {
        // Prepending a DOCTYPE declaration must make parsing fail with a SAXException.
        val declared = "<!DOCTYPE Bundle>\n$bundle"
        assertThrows(SAXException::class.java) { MioImmunizationParser().parse(declared) }
    }
}
