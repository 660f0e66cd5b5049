package com.ibm.health.ega.ui.datarequest.careprovider

import android.util.Base64
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.careProviderUseCase
import com.ibm.ega.newKeyPair
import com.ibm.ega.signedIn
import com.ibm.health.ega.ui.common.persistence.RamMasterStore
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderPresentation
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersPresenter
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersView
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G7: the hospital list of the data-request sheet. The presenter lists the care providers from the
 * data transfer module (against a local stand-in of the care provider backend), marks the tapped
 * one, keeps it for the consent and summary screens and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class CareProvidersPresenterTest {

    private val server = MockWebServer().apply { start() }

    private class Screen : CareProvidersView {
        val clicks: PublishSubject<CareProviderPresentation> = PublishSubject.create()
        var shown: List<CareProviderPresentation> = emptyList()
        var nextScreens = 0
        val errors = mutableListOf<Throwable>()

        override fun navigateToNextScreen() { nextScreens++ }
        override fun onError(error: Throwable) { errors += error }
        override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false
        override fun clearSelection() {}
        override fun displayList(list: List<CareProviderPresentation>) { shown = list }
        override fun getSelections(): List<CareProviderPresentation> = shown.filter { it.isSelected }
        override fun hasMultipleSelection(): Boolean = false
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun observeItemClicks(): Observable<CareProviderPresentation> = clicks
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theTappedHospitalIsMarkedKeptAndLeadsToTheNextScreen() {
        val communication = signedIn()
        val key = Base64.encodeToString(newKeyPair().publicKey.encoded, Base64.NO_WRAP)
        val hospitals = listOf(
            CareProvider("cp-1", "Klinikum Nord", "Nord-Kliniken", key),
            CareProvider("cp-2", "Klinikum Süd", null, key)
        )
        server.enqueue(MockResponse().setBody(communication.provideDefaultGson().toJson(hospitals)))
        val useCase = careProviderUseCase(communication, server.url("/api/").toString())
        val store = RamMasterStore().getEntityStore(CareProviderEntity::class.java, TestSchedulers)
        val screen = Screen()

        CareProvidersPresenter(store, useCase, EgaCareProviderMapper(), TestSchedulers).bind(screen)

        assertEquals(listOf("Klinikum Nord" to false, "Klinikum Süd" to false), screen.shown.map { it.titleDisplayText to it.isSelected })

        screen.clicks.onNext(screen.shown[1])

        assertEquals(listOf(false, true), screen.shown.map { it.isSelected })
        assertEquals(CareProviderEntity("cp-2", "Klinikum Süd", null, key), store.load().blockingGet())
        assertEquals(1, screen.nextScreens)
        assertEquals(emptyList<Throwable>(), screen.errors)
    }
}
