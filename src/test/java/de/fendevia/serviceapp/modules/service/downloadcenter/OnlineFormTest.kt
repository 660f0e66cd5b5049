/*
 * Opens an online form from the download centre and checks that it is prefilled. The backend's
 * download-centre menu is set to one category with one form before the user registers and logs in.
 * After the form entry is tapped, the URL the form WebView loaded is parsed. With its query
 * removed it must equal the form address, and single-letter query parameters must carry the
 * insurant's data.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter

import android.net.Uri
import android.webkit.WebView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.modules.service.downloadcenter.formsanddownloads.FormWebViewFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** An online form of the download centre opens prefilled with the registered insurant's address data. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class OnlineFormTest : AppScreensTest() {

    @Test
    fun formOpensPrefilled() {
        val form = "https://www.insurer.example/service-app-pages/formulare/adresse/"
        // Builds {"name":…,"typ":"category","content":[{"name":"Adresse
        // ändern","typ":"form","url":form}]}. It is set before login so the app reads this menu
        // when the centre opens.
        standIns.backend.setDownloadCenter(JSONObject().put("name", "Formulare und Downloads").put("typ", "category")
            .put("content", JSONArray().put(JSONObject().put("name", "Adresse ändern").put("typ", "form").put("url", form))).toString())
        val user = RegisteredUser(standIns)
        activity = user.registerAndLogIn().get()
        activity.navigator.navigateTo(NavigationTarget.OPEN_REQUEST_DOCUMENT, null, null, null)
        settle()

        tap("Adresse ändern")
        waitFor { screen is FormWebViewFragment }
        val webView = screen!!.requireView().findViewById<WebView>(R.id.formWebView)
        // The URL can be loaded after the fragment is on top, so the test waits for it.
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // clearQuery drops every parameter, so the remaining address must match exactly, trailing
        // slash included.
        assertEquals(form, loaded.buildUpon().clearQuery().build().toString())
        // Parameters a, b, c, d, f and g are pinned to the user's data; e is not checked.
        assertEquals(user.kvnr, loaded.getQueryParameter("a"))
        assertEquals("Muster", loaded.getQueryParameter("b"))
        assertEquals("Erika", loaded.getQueryParameter("c"))
        // The date is expected in year-month-day form.
        assertEquals("1980-05-17", loaded.getQueryParameter("d"))
        assertEquals("Hamburg", loaded.getQueryParameter("f"))
        assertEquals("20095", loaded.getQueryParameter("g"))
    }
}
