/*
 * Covers the adviser screen: the news feed and archive, services A to Z and the social-media
 * buttons. Before each test the app starts and navigates to the adviser screen. Tests tap shown
 * text and then check the top fragment's exact class or the URL its WebView loaded. loadedPage
 * asserts a WebViewFragment on top before reading that URL. Stored JSON files are compared with
 * the assets under src/main/assets, a path relative to the test's working directory.
 */
package de.fendevia.serviceapp.modules.service.adviser

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.WebViewFragment
import de.fendevia.serviceapp.modules.service.socialMediaNews.SocialMediaNewsFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.network.NetworkUrls
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The adviser tab (SCREEN_ADVISER): the news feed and its archive, services A-Z and the
 * insurer's social-media channels, with the content the file storage serves.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AdviserScreensTest : AppScreensTest() {

    @Before
    fun setUp() {
        start()
        // The second argument names the screen to open; the last two stay null.
        activity.navigator.navigateTo(NavigationTarget.OPEN_SCREEN, "SCREEN_ADVISER", null, null)
        settle()
    }

    @Test
    fun newsFeedOpensItsArticlesAndTheArchive() {
        // the feed the app started with (AdviserFeedFactory reads it once); the start also stores the served one
        assertTrue(texts().toString(), shows("Vorsorge im Herbst") && shows("Bonusprogramm"))
        // The copy the app wrote to filesDir must match the bundled asset text exactly.
        assertEquals(File("src/main/assets/app-news.json").readText(), File(app.filesDir, "app-news.json").readText())

        tap("Bonusprogramm")
        // The expected URL is the file-storage base plus the page path, so it follows changes to
        // that base.
        assertEquals(NetworkUrls.hekFileStorageBaseUrl + "service-app-pages/bonus/", loadedPage())

        // Navigating to the adviser screen again brings the feed button back into view after the
        // article page.
        activity.navigator.navigateTo(NavigationTarget.OPEN_SCREEN, "SCREEN_ADVISER", null, null)
        settle()
        tap(app.getString(R.string.adviser_feed_button_text))
        // Exact class comparison: a subclass of the archive fragment would fail here.
        assertEquals(AdviserFeedArchiveFragment::class.java, screen?.javaClass)
        // the archive holds the entries after the five of the feed: none of two
        assertFalse(shows("Bonusprogramm"))
    }

    @Test
    fun servicesAToZComeFromTheFileStorageAndOpenTheirPage() {
        tap("Leistungen von A bis Z")
        assertEquals(AdviserAzFragment::class.java, screen?.javaClass)
        // The copy the app keeps in its files directory after opening the A to Z screen.
        val downloaded = File(app.filesDir, "leistungen_a-z.json")
        assertEquals(File("src/main/assets/leistungen_a-z.json").readText(), downloaded.readText())
        assertTrue(texts().toString(), shows("K"))

        tap("Krankengeld")
        // Unlike the feed case, this expected URL is written out in full rather than built from
        // the base.
        assertEquals("https://www.insurer.example/service-app-pages/krankengeld/", loadedPage())
    }

    @Test
    fun socialMediaButtonsOpenTheChannels() {
        tap("Neuigkeiten")
        assertEquals(SocialMediaNewsFragment::class.java, screen?.javaClass)

        screen!!.requireView().findViewById<android.view.View>(R.id.youtube).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The expected Uri is parsed from the same string resource the button's link is checked
        // against.
        assertEquals(Uri.parse(app.getString(R.string.service_item_social_media_news_youtube_url)), opened.data)
    }

    private fun loadedPage(): String? {
        // Read once, so the class assertion and the WebView lookup use the same fragment.
        val screen = screen
        assertEquals(WebViewFragment::class.java, screen?.javaClass)
        return shadowOf(screen!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }
}
