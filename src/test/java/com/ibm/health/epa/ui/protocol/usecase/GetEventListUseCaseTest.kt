package com.ibm.health.epa.ui.protocol.usecase

import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.event.EventType
import com.ibm.health.epa.ui.StandInCardSession
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The access log of the protocol screen lists what was done in the record (ePA SDK with the stand-in card). */
@RunWith(RobolectricTestRunner::class)
class GetEventListUseCaseTest {

    @Test
    fun loginAndUploadAreInTheAccessLog() {
        val session = StandInCardSession()
        session.logIn()
        val metadata = Metadata.forDocumentUpload("Impfpass.pdf", MimeType.PDF)
        session.run { session.epa.documentRepository.upload(listOf(Document(metadata, "%PDF-1.4".toByteArray()))).await() }

        val events = session.run { GetEventListUseCase(session.epa.eventRepository).execute() }

        assertTrue(events.map { it.type }.containsAll(listOf(
            EventType.AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN,
            EventType.DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET
        )))
    }
}
