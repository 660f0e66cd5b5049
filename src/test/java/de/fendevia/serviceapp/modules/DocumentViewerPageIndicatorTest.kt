package de.fendevia.serviceapp.modules

import android.view.View
import com.github.barteksc.pdfviewer.PDFView
import com.rd.PageIndicatorView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/**
 * The page dots under a PDF the app shows (DocumentViewerFragment through PdfViewHelper): one dot a
 * page that follows the page shown; from ten pages on, three dots for first, middle and last.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DocumentViewerPageIndicatorTest : AppScreensTest() {

    @Test
    fun aDotPerPageAndThePageShownIsSelected() {
        val indicator = show(pages = 3)
        assertEquals(3, indicator.count)
        assertEquals(0, indicator.selection)

        turnTo(2)
        assertEquals(2, indicator.selection)
    }

    @Test
    fun longDocumentsShowFirstMiddleAndLast() {
        val indicator = show(pages = 12)
        assertEquals(3, indicator.count)

        turnTo(5)
        assertEquals(1, indicator.selection)
        turnTo(11)
        assertEquals(2, indicator.selection)
    }

    private fun show(pages: Int): PageIndicatorView {
        start()
        val pdf = File(app.cacheDir, "bescheid.pdf")
        PDDocument().use { document ->
            repeat(pages) { document.addPage(PDPage()) }
            document.save(pdf)
        }
        activity.navigator.showFragment(DocumentViewerFragment.createInstanceForFile(activity, pdf, "Bescheid"))
        settle()
        val indicator = screen!!.requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView)
        waitFor { indicator.visibility == View.VISIBLE }
        return indicator
    }

    /** The viewer moves to [page], as after a swipe. */
    private fun turnTo(page: Int) {
        screen!!.requireView().findViewById<PDFView>(R.id.pdfView).jumpTo(page)
        settle()
    }
}
