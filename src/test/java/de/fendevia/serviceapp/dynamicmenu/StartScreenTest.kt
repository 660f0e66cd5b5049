package de.fendevia.serviceapp.dynamicmenu

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.modules.WebViewFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The personalised start and profile screens the server-driven pages build for a logged-in user, and web
 * content linked from the menus (in-app web view, external browser).
 */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest : RegisteredUserTest() {

    @Test
    fun startAndProfileScreensShowTheUsersData() {
        val main = user.registerAndLogIn().get()
        user.waitFor { top(main) is DynamicPageFragment && texts(top(main)!!.requireView()).contains("Erika") }

        main.navigator.navigateToProfile()
        user.waitFor { texts(top(main)!!.requireView()).contains(user.kvnr) }
    }

    @Test
    fun webLinksOpenInTheWebViewOrTheBrowser() {
        val main = user.startUnregistered()
        main.navigator.navigateTo(NavigationTarget.OPEN_WEBVIEW, "https://www.insurer.example/service-app-pages/zahnvorsorge")
        user.settle()
        val page = top(main) as WebViewFragment
        // article pages are opened with a trailing slash
        assertEquals("https://www.insurer.example/service-app-pages/zahnvorsorge/",
            shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        main.navigator.navigateTo(NavigationTarget.OPEN_WEB_BROWSER, "https://www.insurer.example/kontakt")
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.insurer.example/kontakt", browser.dataString)
    }

    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("|") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
