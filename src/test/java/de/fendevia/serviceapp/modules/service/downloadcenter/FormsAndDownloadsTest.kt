package de.fendevia.serviceapp.modules.service.downloadcenter

import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.formsanddownloads.FormsAndDownloadsFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/**
 * Forms and downloads (OPEN_REQUEST_DOCUMENT): the download centre's menu from the insurer
 * backend; a form's PDF is downloaded from the file storage and shown.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FormsAndDownloadsTest : AppScreensTest() {

    @Test
    fun aFormIsDownloadedAndShown() {
        start()
        activity.navigator.navigateTo(NavigationTarget.OPEN_REQUEST_DOCUMENT, null, null, null)
        settle()
        assertEquals(FormsAndDownloadsFragment::class.java, screen?.javaClass)
        assertTrue(shows("Anträge"))
        // entries for registered users only are not offered to a "Basic" user
        assertFalse(shows("Erstattung"))

        tap("Antrag auf Familienversicherung")
        waitFor { screen is DocumentViewerFragment }
        val document = (screen as DocumentViewerFragment).document!!
        assertTrue(File(document.path).readText(Charsets.ISO_8859_1).contains("(Antrag auf Familienversicherung) Tj"))
    }
}
