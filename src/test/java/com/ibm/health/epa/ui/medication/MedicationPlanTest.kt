/*
 * Covers reading medication plans. One test uploads plan XML as a structured document, with the
 * medicationPlan format code, and reads it back through MedicationPlanRepositoryImpl and
 * GetMedicationPlanUseCase. The other parses a plan whose only medication is given by name and
 * checks that the presentation mapper shows that name.
 */
package com.ibm.health.epa.ui.medication

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.Metadata
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.common.xml.medicationplandata.MedicationPlanMapper
import com.ibm.health.epa.ui.common.xml.medicationplandata.mappers.XMLMedicationPlanParser
import com.ibm.health.epa.ui.medication.plan.repository.MedicationPlanRepositoryImpl
import com.ibm.health.epa.ui.medication.plan.usecase.GetMedicationPlanUseCase
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ePA medication plan: the plan documents of the record, as the plan screen and the EGA hand-over read them. */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanTest {

    @Test
    fun medicationPlanIsReadFromTheRecord() {
        val session = StandInCardSession()
        session.logIn()
        val metadata = Metadata.forStructuredUpload("Medikationsplan.xml", FormatCode.medicationPlan())
        session.run { session.epa.documentRepository.upload(listOf(Document(metadata, PLAN.toByteArray()))).await() }
        // The repository takes no arguments but still returns the upload made through the
        // session's SDK instance, as the next assertion shows.
        val repository = MedicationPlanRepositoryImpl()

        // The plan comes back as the same XML string, and it is the only one because the session
        // starts fresh.
        assertEquals(listOf(PLAN), session.run { repository.getAllMedicationPlans() })
        // The id is taken from the only document in the record, the plan just uploaded.
        val id = session.run { session.epa.documentRepository.query(com.ibm.epa.client.model.document.search.DocumentQuery.allDocuments()).await() }.single().uniqueId!!
        assertEquals(PLAN, session.run { GetMedicationPlanUseCase(repository).execute(id) })
    }

    /** A plan's medication given by its name only (no PZN, so no drug data) is shown by that name. */
    @Test
    fun medicationWithoutPznIsShownByItsName() {
        // androidDeps is set before mapping so that code reading it finds the test application.
        androidDeps = object : AndroidDependencies() {
            override val application: Application = ApplicationProvider.getApplicationContext()
        }
        val plan = XMLMedicationPlanParser().parseEpaMedicationPlan(NAMED_ONLY.byteInputStream())

        // The result must hold a single block with a single medication, as the chain of single()
        // calls below demands.
        val shown = MedicationPlanMapper().toMedicationPlanPresentation(plan, emptyList())

        val medication = shown.blocks.single().medications.single().medication.orEmpty()
        // The name follows a colon in the shown text. The assertion message prints the whole text.
        assertTrue(medication, medication.contains(": Kamillentee"))
    }

    private companion object {
        /**
         * A minimal plan; it is only compared as a string and never parsed.
         */
        const val PLAN = "<MP><P g=\"Anna\" f=\"Muster\"/></MP>"
        /**
         * The plan has one block with one medication entry that carries a name but no PZN, so no
         * drug data can be looked up.
         */
        const val NAMED_ONLY = """<MP v="026" U="0A1B2C3D4E5F60718293A4B5C6D7E8F9" l="de-DE" llcs="de" lccs="DE" iv="2.8" oid="1.2.276.0.76.7.7" on="Praxissoftware" so="Praxis">""" +
            """<P g="Erika" f="Mustermann" egk="A123456780" b="19640812" s="W" sd="1"/><A t="2026-12-01T10:00:00" n="Dr. Anna Berg"/>""" +
            """<S t="Dauermedikation"><M bmp="1" hi="0" a="Kamillentee" m="1"/></S></MP>"""
    }
}
