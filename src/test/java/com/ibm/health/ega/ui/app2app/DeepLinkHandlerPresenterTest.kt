/*
 * Drives the deep link presenter with a real session interactor for the test environment and a
 * proxy view that records each call as its method name followed by its arguments. Each open clears
 * the record and expects exactly one view call, so a link that led to two screens or none fails.
 * Feature toggles live in a global config object, so each test sets them before opening links.
 */
package com.ibm.health.ega.ui.app2app

import android.net.Uri
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A third-party app opens the EGA through a deep link. A signed-in user with app-to-app
 * switched on goes to the authorisation screen (oauth2redirect) or the encrypted data exchange
 * (data); with the feature off the app is named as not activated; signed out, the host's login
 * comes first.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerPresenterTest {

    /**
     * A real session interactor; signIn and signOut change the state the presenter reads when a
     * link is handled.
     */
    private val session = CommunicationProvider.Factory.get(
        CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    ).provideSessionInteractor()
    private val presenter = DeepLinkHandlerPresenter(session)
    private val shown = mutableListOf<String>()
    /**
     * The proxy returns null for every method, which suits the view's void methods.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeepLinkHandlerView::class.java)) { _, method, args ->
        shown += (listOf(method.name) + (args ?: emptyArray()).map { it.toString() }).joinToString(" ")
        null
    } as DeepLinkHandlerView

    /**
     * The last path segment, oauth2redirect here and data below, selects which screen the
     * signed-in case opens.
     */
    private val authorization = Uri.parse(
        "https://ega.example/app2app/oauth2redirect?client_id=fit-app&scope=read&package_name=de.example.fit&redirect_uri=fitapp://done"
    )
    private val data = Uri.parse("https://ega.example/app2app/data?scope=read&key_id=k1&package_name=de.example.fit")

    private fun toggles(vararg features: EgaFeature) {
        EgaFeatureConfigProvider.config.toggleConfig = ToggleConfig(Insurance.TK, features.toList(), pkv = false, dataPoolSubscription = false)
    }

    private fun open(uri: Uri): String {
        shown.clear()
        presenter.handleDeeplink(DeeplinkRequest.fromUri(uri))
        // single() throws unless the presenter made exactly one view call for the link.
        return shown.single()
    }

    @Test
    fun aSignedInUserIsRoutedToAuthorisationOrDataExchange() {
        toggles(EgaFeature.APP2APP)
        session.signIn(SessionToken("token-1", "refresh-1"))
        presenter.bind(view)

        assertEquals("displayAuthorizationScreen", open(authorization))
        assertEquals("displayEncryptionExchangeScreen", open(data))
    }

    @Test
    fun withTheFeatureOffOrSignedOutTheLinkStops() {
        toggles()
        session.signIn(SessionToken("token-1", "refresh-1"))
        // The view is bound once; the later toggle and sign-out take effect without rebinding,
        // because the presenter reads them per link.
        presenter.bind(view)
        assertEquals("displayFeatureNotEnabled de.example.fit", open(authorization))

        toggles(EgaFeature.APP2APP)
        session.signOut()
        assertEquals("displayUserNotSignedIn", open(data))
    }
}
