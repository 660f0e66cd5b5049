/*
 * Checks AccessOfInformationState against a fake LegalModule wrapped in
 * GetAccessOfInformationUseCase. The state loads the accessed-data list when it is constructed. A
 * value derived from that list runs again when the list is replaced. A load that throws leaves the
 * list empty and reaches BaseEvents.onError through eventNotifier. One shared Unconfined scope
 * serves both states and is cancelled at the end.
 */
package com.ibm.health.engine.settings.legal.access

import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.LegalModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The engine's reactive state of the "access of information" screen: it loads the accessed profile
 * data on creation, derived values follow it, and a failing load reaches the screen as onError.
 */
class AccessOfInformationStateTest {

    /**
     * Only provideAccessedProfileDataInformation is under test; it calls the injected lambda on
     * each request, so one test can build a succeeding and a failing module. Every other member
     * returns a fixed value.
     */
    private class ProfileLegalModule(private val accessed: () -> List<Int>) : LegalModule {
        override fun provideDataPrivacyLink() = "https://health.example.org/privacy"
        override fun provideTermsAndConditionsLink() = "https://health.example.org/terms"
        override fun provideVendorInformationLink() = "https://health.example.org/imprint"
        override fun provideAccessOfInformationDescription() = 0
        override fun provideProfileDescriptionParagraph() = 0
        override suspend fun provideAccessedProfileDataInformation() = accessed()
        override fun provideProfileAgreementParagraph() = 0
        override fun provideProfileAgreementParagraphInformation() = emptyList<Int>()
    }

    /**
     * Unconfined starts coroutines on the calling thread, and the assertion made directly after
     * constructing the state relies on that.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun `state loads, derived values re-run on change and a failed load becomes an onError event`() = runBlocking {
        val state = AccessOfInformationState(scope, GetAccessOfInformationUseCase(ProfileLegalModule { listOf(11, 12) }))
        assertEquals(listOf(11, 12), state.accessedInformation.value)

        val runs = mutableListOf<Int>()
        // derived runs its block once when created, recording 2 for the two loaded ids. Assigning
        // listOf(13) runs it again and records 1, which gives the expected runs list [2, 1].
        val count = scope.derived { get(state.accessedInformation).size.also { runs += it } }
        state.accessedInformation.value = listOf(13)
        assertEquals(1, count.value)
        assertEquals(listOf(2, 1), runs)

        val failing = AccessOfInformationState(
            scope,
            GetAccessOfInformationUseCase(ProfileLegalModule { throw IllegalStateException("profile not loaded") })
        )
        val errors = mutableListOf<Throwable>()
        // first() suspends until the failing state emits an event. The event is a function applied
        // to a BaseEvents receiver, so invoking it with this object hands the thrown exception to
        // onError.
        failing.eventNotifier.first().invoke(object : BaseEvents {
            override fun onError(error: Throwable) {
                errors += error
            }
        })
        // The failed load still leaves the list at its empty initial value rather than leaving it
        // unset.
        assertEquals(emptyList<Int>(), failing.accessedInformation.value)
        assertEquals("profile not loaded", errors.single().message)
        // Cancelling the scope stops the derived value, which would otherwise outlive the test.
        scope.cancel()
    }
}
