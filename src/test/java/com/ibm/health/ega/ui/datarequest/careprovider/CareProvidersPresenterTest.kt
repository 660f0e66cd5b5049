package com.ibm.health.ega.ui.datarequest.careprovider

import android.util.Base64
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.health.ega.ui.common.persistence.RamMasterStore
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderPresentation
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersPresenter
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersView
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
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
    private val schedulers = object : SchedulerProvider {
        override val io: Scheduler = Schedulers.trampoline()
        override val compute: Scheduler = Schedulers.trampoline()
        override val main: Scheduler = Schedulers.trampoline()
        override val serial: Scheduler = Schedulers.trampoline()
    }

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
        val communication = CommunicationProvider.Factory.get(
            CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
        )
        val keyFactory = EncryptionKeyFactory.Creator.create()
        communication.provideSessionInteractor().signIn(
            SessionToken("token-1", "refresh-1"), keyFactory.generateKey(2048).let { EgaKeyPair(it.private, it.public) }
        )
        val key = Base64.encodeToString(keyFactory.generateKey(2048).public.encoded, Base64.NO_WRAP)
        val hospitals = listOf(
            CareProvider("cp-1", "Klinikum Nord", "Nord-Kliniken", key),
            CareProvider("cp-2", "Klinikum Süd", null, key)
        )
        server.enqueue(MockResponse().setBody(communication.provideDefaultGson().toJson(hospitals)))
        val useCase = CareProviderUseCase(
            CareProviderRepository(
                CareProviderNetworkDataSource(
                    server.url("/api/").toString(),
                    communication.provideSessionInteractor().connect(),
                    communication.provideOkHttpClient(),
                    communication.provideEncryptionFascade(),
                    PublicKeyEncryptor.Factory(),
                    communication.provideDataSignFactory(),
                    communication.provideDefaultGson(),
                    CareProviderLogConverter(),
                    CareProviderConverter(),
                    CareProviderResponseConverter(communication.provideMetaConverter()),
                    communication.provideCertificateService()
                ),
                Cache.createStandardCache(CareProvider::name)
            )
        )
        val store = RamMasterStore().getEntityStore(CareProviderEntity::class.java, schedulers)
        val screen = Screen()

        CareProvidersPresenter(store, useCase, EgaCareProviderMapper(), schedulers).bind(screen)

        assertEquals(listOf("Klinikum Nord" to false, "Klinikum Süd" to false), screen.shown.map { it.titleDisplayText to it.isSelected })

        screen.clicks.onNext(screen.shown[1])

        assertEquals(listOf(false, true), screen.shown.map { it.isSelected })
        assertEquals(CareProviderEntity("cp-2", "Klinikum Süd", null, key), store.load().blockingGet())
        assertEquals(1, screen.nextScreens)
        assertEquals(emptyList<Throwable>(), screen.errors)
    }
}
