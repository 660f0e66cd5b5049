/*
 * Drives the account cancellation presenter with a real cancel-account use case that talks to a
 * MockWebServer, and with proxy fakes for the profile clearing, KV-Connect and the view. Every
 * fake call is logged in the order it happens, as prefix plus method name. The test then asserts
 * on that sequence and on the captured dialog.
 */
package com.ibm.health.ega.ui.settings

import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase
import com.ibm.ega.signedIn
import com.ibm.health.ega.ui.settings.contract.cancellation.confirmation.CancellationConfirmationPresenter
import com.ibm.health.ega.ui.settings.contract.cancellation.confirmation.CancellationConfirmationView
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Completable
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Cancelling the EGA account. Confirm deletes the user profile at the backend (a local
 * stand-in), then signs KV-Connect off; the final dialog can't be dismissed and leads to clearing
 * the local profile and back to the login.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationConfirmationPresenterTest {

    private val server = MockWebServer().apply {
        // A single queued response, for the one DELETE that the confirmation is expected to send.
        enqueue(MockResponse().setBody("{}"))
        start()
    }
    private val communication = signedIn()
    private val calls = mutableListOf<String>()
    private var dialog: EgaDialog? = null

    /**
     * Each call on the proxy is appended to calls before answer runs. Methods without arguments
     * arrive with null args, which is turned into an empty array so answer can index into it.
     */
    private inline fun <reified T> fake(prefix: String, noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += prefix + method.name
            answer(method.name, args ?: emptyArray())
        } as T

    private val presenter: CancellationConfirmationPresenter

    init {
        presenter = CancellationConfirmationPresenter(
            CancelAccountUseCase(
                CancellationRepository(CancellationNetworkDataSource(server.url("/api/").toString(), communication.provideNetworkConnector())),
                communication.provideSessionInteractor()
            ),
            fake<EgaClearProfileUseCase>("profile.") { _, _ -> Completable.complete() },
            fake<EgaKvConnectInteractor>("kv.") { _, _ -> Completable.complete() },
            TestSchedulers,
            LocalUser.DefaultUser
        )
    }

    /**
     * Keeps the last dialog passed to showDialog and turns any onError into a test failure. Every
     * other view method is answered with null.
     */
    private val view: CancellationConfirmationView = fake("view.") { name, args ->
        when (name) {
            "showDialog" -> dialog = args[0] as EgaDialog
            "onError" -> throw AssertionError("unexpected error", args[0] as Throwable)
        }
        null
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun confirmDeletesTheProfileDeregistersKvConnectAndEndsAtTheLogin() {
        presenter.bind(view)
        presenter.onConfirmationPressed()

        // takeRequest returns the first request the server received.
        val request = server.takeRequest()
        assertEquals("DELETE /api/userprofile", "${request.method} ${request.path}")
        // The delete must be authorised with the bearer token of the signed-in communication set
        // up by signedIn().
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // the button is enabled once on bind and stays disabled from then on
        assertEquals(listOf("view.enableButton"), calls.filter { it == "view.enableButton" })
        // The confirmation ends with KV-Connect deregistered, the button disabled twice, and the
        // non-dismissable dialog shown, in this order.
        assertEquals(listOf("kv.deregister", "view.disableButton", "view.disableButton", "view.showDialog"), calls.takeLast(4))
        assertEquals(false, dialog!!.isCancelable)

        // The log is cleared so the next assertion sees only the calls caused by the dialog's
        // positive action and by onClearProfile.
        calls.clear()
        dialog!!.positiveAction!!(RuntimeEnvironment.getApplication())
        presenter.onClearProfile()
        // Between them, the positive action and onClearProfile must produce exactly these three
        // calls, in this order.
        assertEquals(listOf("view.clearProfile", "profile.clear", "view.navigateToLogin"), calls)
    }
}
