/*
 * Checks that the data-request sheet shows the pools configured for the insurer with their
 * subscription state from the server, and that unselecting every pool asks first and only then
 * revokes every configured pool. The data pool subscription interactor talks to a MockWebServer
 * that answers in the order its responses were queued. The first response serves the subscription
 * list loaded when the presenter binds, and the second serves the revoke post. setUp must run
 * before the presenter is built, because it sets the key store, the Android dependencies and the
 * toggle config that the presenter reads.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.reflect.TypeToken
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO
import com.ibm.ega.signedIn
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.util.PoolDataPrefs
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The insurer data pools of the data-request sheet. With subscriptions switched on, the
 * presenter shows the configured pools with their subscription state from the data transfer module
 * (against a local stand-in of the data exchange backend); unselecting all of them asks first and
 * then revokes every listed subscription.
 */
@RunWith(RobolectricTestRunner::class)
class DataPoolSelectionPresenterTest {

    /**
     * The server starts when the test instance is built, so `server.url` works inside the test.
     * tearDown shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }

    /**
     * A recording view: each presenter call is stored in a field, and the test asserts on those
     * fields afterwards.
     */
    private class Screen : DataPoolSelectionView {
        var shown: List<DataPoolPresentation> = emptyList()
        val dialogs = mutableListOf<EgaDialog>()
        val consents = mutableListOf<List<String>>()
        val errors = mutableListOf<Throwable>()
        /**
         * Counts `dismissBottomSheet` calls; the test expects exactly one after the confirmed
         * revoke.
         */
        var dismissed = 0

        /**
         * Always null, so no pool reaches the presenter through this property.
         */
        override val uncheckDataPool: DataPool? = null
        override fun displayList(list: List<DataPoolPresentation>) { shown = list }
        /**
         * Only the selected pools are recorded; the test expects this list to stay empty, meaning
         * the consent screen is never opened on this path.
         */
        override fun navigateToConsentFragment(selectedDataPools: List<String>, deselectedDataPools: List<String>, shouldPopBackstack: Boolean) {
            consents += selectedDataPools
        }
        override fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState) {}
        override fun dismissBottomSheet() { dismissed++ }
        override fun showDialog(model: EgaDialog) { dialogs += model }
        override fun setLoading(isLoading: Boolean) {}
        override fun onError(error: Throwable) { errors += error }
    }

    /**
     * Runs before each test, and its order matters: the key store and `androidDeps` come first,
     * and the toggle config must be set before the presenter is constructed.
     */
    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        androidDeps = object : AndroidDependencies() {
            override val application: Application = ApplicationProvider.getApplicationContext()
        }
        // Only the ambulant and dental pools are configured, with subscriptions switched on and
        // `pkv` off. A pool the server returns outside this list, such as HOSPITAL_CLAIM, is not
        // shown and not revoked.
        EgaFeatureConfigProvider.config.toggleConfig = ToggleConfig(
            Insurance.TK,
            dataPoolConfigurations = listOf(EgaDataPool.AMBULANT_CLAIM_AND_IMMUNIZATION_DP, EgaDataPool.DENTAL_CLAIM_DP),
            pkv = false,
            dataPoolSubscription = true
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The request count and `takeRequest` order both depend on the two queued responses being used
     * in order: the list load first, then the revoke.
     */
    @Test
    fun unselectingEveryPoolAsksFirstAndThenRevokesTheSubscriptions() {
        val communication = signedIn()
        val gson = communication.provideDefaultGson()
        // The network data source gets the mock server's `/api/` base URL, the signed-in connector
        // and one body parser each for subscriptions and consents. The repository caches
        // subscriptions keyed by `dataPool`.
        val interactor = DataPoolSubscriptionInteractor(
            DataPoolSubscriptionRepository(
                DataPoolSubscriptionNetworkDataSource(
                    server.url("/api/").toString(),
                    communication.provideNetworkConnector(),
                    BodyParser(gson, object : TypeToken<DataPoolSubscriptionDTO>() {}, object : TypeToken<List<DataPoolSubscriptionDTO>>() {}),
                    BodyParser(gson, object : TypeToken<DataExchangeConsentDTO>() {}, object : TypeToken<List<DataExchangeConsentDTO>>() {}),
                    DataPoolSubscriptionConverter()
                ),
                Cache.createStandardCache(DataPoolSubscription::dataPool)
            )
        )
        // The first response is consumed by the load on `bind`. GRANTED maps to selected and
        // REVOKED to unselected.
        server.enqueue(
            MockResponse().setBody(
                """[{"dataPool":"AMBULANT_CLAIM","status":"GRANTED"},{"dataPool":"DENTAL_CLAIM","status":"REVOKED"},{"dataPool":"HOSPITAL_CLAIM","status":"GRANTED"}]"""
            )
        )
        // Answers the revoke POST with 201; no body is needed.
        server.enqueue(MockResponse().setResponseCode(201))
        val screen = Screen()
        // A fresh `Job` scope per test. The insurance checker reports a statutory insurer,
        // matching `pkv = false`.
        val presenter = DataPoolSelectionPresenter(
            CoroutineScope(Job()), TestSchedulers, GetDataPoolSubscriptionsUseCase(interactor), interactor, DataPoolProvider(), PoolDataPrefs(),
            object : InsuranceChecker {
                override fun isPrivateHealthInsurance() = false
            }
        )

        // Binding loads the subscriptions, which is request one, and displays them through
        // `displayList`.
        presenter.bind(screen)

        assertEquals("the hospital pool is not configured for this insurer", listOf(DataPool.AmbulantClaim to true, DataPool.DentalClaim to false), screen.shown.map { it.type to it.isSelected })

        // Ambulant was the only selected pool, so deselecting it leaves nothing selected, which is
        // the case that leads to the revoke dialog.
        presenter.onDataPoolSelectionChanged(DataPool.AmbulantClaim, false)
        presenter.onSelectionConfirmed()

        // Only the list load has reached the server; confirming has so far only produced the
        // dialog.
        assertEquals("nothing is revoked before the user confirms", 1, server.requestCount)
        val dialog = screen.dialogs.single()
        // Invoking the dialog's positive action plays the user's confirmation.
        dialog.positiveAction!!.invoke(ApplicationProvider.getApplicationContext())

        // Consumes the list request so the next `takeRequest` returns the revoke.
        server.takeRequest()
        val revoke = server.takeRequest()
        assertEquals("POST", revoke.method)
        // Both configured pools are posted as REVOKED, including dental, which the server already
        // reported as revoked; the unconfigured hospital pool is left out.
        assertEquals("""[{"dataPool":"AMBULANT_CLAIM","status":"REVOKED"},{"dataPool":"DENTAL_CLAIM","status":"REVOKED"}]""", revoke.body.readUtf8())
        assertEquals(1, screen.dismissed)
        assertEquals(emptyList<List<String>>(), screen.consents)
        assertEquals(emptyList<Throwable>(), screen.errors)
    }
}
