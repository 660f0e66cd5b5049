/*
 * Exercises DeleteDataPoolUseCase for the medication dispense data pool. It uses a real medication
 * interactor that talks to EgaBackendServer, plus logging fakes for the encounters, timeline and
 * medical case collaborators. Encounters always throw; medical cases throw in the first test and
 * answer with a failure in the second. The feature toggles set before each run decide whether the
 * medical case step takes part, and the assertions read the server's requests and the fakes' log.
 */
package com.ibm.health.ega.ui.timeline

import arrow.core.Either
import com.ibm.ega.Fakes
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem
import com.ibm.ega.medicationInteractor
import com.ibm.ega.signedIn
import com.ibm.ega.toggleConfig
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Deleting the imported insurer medications (data pool "medication dispense") from the
 * timeline. The provider-generated dispenses are deleted with their relations at the medication
 * backend (the EGA backends stand-in), and of the cached timeline items only the insurer's go.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteDataPoolUseCaseTest {

    private val backend = EgaBackendServer("medication-backend")
    private val fakes = Fakes()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun theInsurerDispensesAreDeletedAtTheBackendAndFromTheTimeline() {
        // The toggle configuration is global, so each test sets its own before building the use
        // case. Here no features are enabled, which keeps the medical case fake, which throws on
        // any call, out of the run.
        EgaFeatureConfigProvider.config.toggleConfig = toggleConfig()
        // The only item authored by an insurer; own, authored by the user, must stay in the
        // timeline.
        val imported = MedicationTimelineItem("med-1", "med-1", "Ibuprofen 400", null, "Apotheke am Markt", author = Author.Insurance("TK"))
        val own = MedicationTimelineItem("med-2", "med-2", "Vitamin D", null, "", author = Author.User)
        // The timeline fake answers the cache read with both items and echoes every delete as a
        // Right of its argument. Any other call throws.
        val useCase = DeleteDataPoolUseCase(
            medicationInteractor(signedIn(), backend.url),
            fakes.fake("encounters.") { name, _ -> throw UnsupportedOperationException(name) },
            fakes.fake("timeline.") { name, args ->
                when (name) {
                    "allValuesCacheOnly" -> Maybe.just(setOf(imported, own))
                    "delete" -> Single.just(Either.Right(args[0]))
                    else -> throw UnsupportedOperationException(name)
                }
            },
            fakes.fake("medicalCases.") { name, _ -> throw UnsupportedOperationException(name) }
        )

        val errors = useCase.delete(DataPool.MedicationDispense, "med-1").blockingGet()

        assertEquals(emptyList<EgaError>(), errors)
        val request = backend.server.takeRequest()
        // A single DELETE removes all provider-generated medications together with their
        // relations.
        assertEquals("DELETE /api/medications?filter=PROVIDER_GENERATED&includeRelations=true", "${request.method} ${request.path}")
        // Exactly one timeline delete is logged, and its arguments are only the insurer's item.
        assertEquals(listOf(listOf<Any>(imported)), fakes.log.filter { it.first == "timeline.delete" }.map { it.second })
    }

    @Test
    fun aFailedMedicalCaseStepEndsTheDeletionWithItsError() {
        // With MEDICAL_CASE enabled, the medical case step runs. Its fake answers every call with
        // a Left carrying failure.
        EgaFeatureConfigProvider.config.toggleConfig = toggleConfig(EgaFeature.MEDICAL_CASE)
        val failure = ErrorType.exception(IllegalStateException("medical cases not updated"))
        val useCase = DeleteDataPoolUseCase(
            medicationInteractor(signedIn(), backend.url),
            fakes.fake("encounters.") { name, _ -> throw UnsupportedOperationException(name) },
            fakes.fake("timeline.") { name, _ -> if (name == "allValuesCacheOnly") Maybe.just(emptySet<Any>()) else throw UnsupportedOperationException(name) },
            fakes.fake("medicalCases.") { _, _ -> Single.just(Either.Left(failure)) }
        )

        // blockingGet throws the error the use case ends with, and runCatching turns it into a
        // value that can be checked.
        val error = runCatching { useCase.delete(DataPool.MedicationDispense, "med-1").blockingGet() }.exceptionOrNull()

        // the failure is reported, and nothing is deleted at the backend
        assertEquals("medical cases not updated", error?.message)
        // No request reached the server, so the medical case step runs, and fails, before the
        // backend delete.
        assertEquals(emptyList<String>(), backend.requests)
    }
}
