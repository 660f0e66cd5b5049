package com.ibm.health.epa.ui.medication

import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.Metadata
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.medication.plan.repository.MedicationPlanRepositoryImpl
import com.ibm.health.epa.ui.medication.plan.usecase.GetMedicationPlanUseCase
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ePA medication plan (I12): the plan documents of the record, as the plan screen and the EGA hand-over read them. */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanTest {

    @Test
    fun medicationPlanIsReadFromTheRecord() {
        val session = StandInCardSession()
        session.logIn()
        val metadata = Metadata.forStructuredUpload("Medikationsplan.xml", FormatCode.medicationPlan())
        session.run { session.epa.documentRepository.upload(listOf(Document(metadata, PLAN.toByteArray()))).await() }
        val repository = MedicationPlanRepositoryImpl()

        assertEquals(listOf(PLAN), session.run { repository.getAllMedicationPlans() })
        val id = session.run { session.epa.documentRepository.query(com.ibm.epa.client.model.document.search.DocumentQuery.allDocuments()).await() }.single().uniqueId!!
        assertEquals(PLAN, session.run { GetMedicationPlanUseCase(repository).execute(id) })
    }

    private companion object {
        const val PLAN = "<MP><P g=\"Anna\" f=\"Muster\"/></MP>"
    }
}
