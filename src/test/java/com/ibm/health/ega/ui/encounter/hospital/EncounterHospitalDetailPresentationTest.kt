package com.ibm.health.ega.ui.encounter.hospital

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.encounter.models.encounter.item.HospitalData
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentationMapper
import com.ibm.health.ui.MedicalCaseEntryPresentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * G9: the hospital stay detail screen's rows, built by the screen's presentation mapper from an
 * encounter, its hospital claim and its medical cases.
 */
class EncounterHospitalDetailPresentationTest {

    @Test
    fun eachRowOfTheHospitalStayGetsItsValue() {
        val encounter = Encounter(
            localIdentifier = "local-1",
            identifier = "enc-1",
            type = CodeableConceptItem(emptyList(), "Vollstationär"),
            practitioner = null,
            organization = Organization(name = "Klinikum Nord"),
            hospital = HospitalData(
                dischargeDepartment = "Chirurgie",
                additionalDepartment = listOf("Innere", "Radiologie"),
                typeOfStay = Coding(system = null, code = "IMP", display = null),
                identifier = listOf(Identifier(system = null, value = "F-4711", type = null))
            )
        )
        val claim = HospitalClaim(
            type = null, billablePeriod = null, items = emptyList(), total = null,
            organization = Organization(name = "Krankenkasse Süd")
        )
        val cases = listOf(
            MedicalCase("mc-local-1", "mc-1", "Knie", null, null, null, null, null),
            MedicalCase("mc-local-2", "mc-2", null, null, null, null, null, null)
        )

        val presentation = EncounterHospitalDetailPresentationMapper()
            .toPresentation(encounter, listOf(Either.Right(claim)), cases, emptyList())

        assertEquals(R.string.ega_datarequest_hospital_claim, presentation.title)
        assertEquals("Klinikum Nord", presentation.subtitle)
        assertEquals(R.string.ega_unknown, presentation.sourceResId)
        assertEquals("Vollstationär", presentation.type)
        assertEquals("Krankenkasse Süd", presentation.organization)
        assertEquals(R.string.ega_hospital_in_patient_treatment_label, presentation.admitSource)
        assertEquals(R.string.ega_hospital_referral_hospital_label to "", presentation.address)
        assertEquals("F-4711", presentation.patientNumber)
        assertEquals("Chirurgie", presentation.dismissingDepartment)
        assertEquals("Innere\nRadiologie", presentation.otherDepartment)
        assertNull("a claim without service items has no claim row", presentation.claim)
        assertNull(presentation.procedure)
        assertNull(presentation.totalCosts)
        assertEquals(listOf(MedicalCaseEntryPresentation("mc-1", "Knie")), presentation.medicalCases)
    }
}
