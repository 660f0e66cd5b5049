/*
 * Shows or hides a PDF page indicator and moves its selected dot to match the current page.
 */
package de.fendevia.serviceapp.generic.helper

import android.view.View

import com.rd.PageIndicatorView

object PdfViewHelper {

    /**
     * count starts at 1 and stops at X
     * current Page starts at 0
     */
    fun updatePageIndicator(pageIndicatorView: PageIndicatorView, currentPage: Int?, totalPageCount: Int?) {
        // Hidden for a missing or negative page and for zero or one page in total.
        if (currentPage == null || currentPage < 0 || totalPageCount == null || totalPageCount == 0 || totalPageCount == 1) {
            pageIndicatorView.visibility = View.GONE
        } else {
            pageIndicatorView.visibility = View.VISIBLE
            if (totalPageCount < 10) {
                pageIndicatorView.count = totalPageCount
                pageIndicatorView.setSelected(currentPage)
            } else {
                // With ten or more pages only positions 0, 1 and 2 are used, for first, last and
                // any middle page; page 5 of 12 selects 1.
                if (currentPage == 0) {
                    pageIndicatorView.setSelected(0)
                } else if (currentPage == totalPageCount - 1) {
                    pageIndicatorView.setSelected(2)
                } else {
                    pageIndicatorView.setSelected(1)
                }
            }
        }
    }
}
