package com.ibm.health.epa.ui.common.pdf

import android.graphics.pdf.PdfDocument

/**
 * Represents an A4 PdfDocument that will be saved as PDF.
 */
class EpaA4PdfDocument : PdfDocument() {
    /**
     * Numbers start at 1 and grow by one with each started page; they are never reset.
     */
    private var pageCounter = 1

    /**
     * Holds the PdfDocument.Page that is started with the nextPage method. It allows you to use the canvas member that
     * can be used to draw on the pdf document.
     */
    lateinit var page: Page

    /**
     * Starts a new A4 page with the correct size of 595x842.
     */
    fun nextPage() = nextPage(EpaIPdfDrawer.PAGE_WIDTH, EpaIPdfDrawer.PAGE_HEIGHT)

    /**
     * Starts a new page with the given page size. This method increases the number of the pages for each page you add.
     *
     * @param width The page width
     * @param height The page height
     */
    fun nextPage(width: Int, height: Int): Page {
        val pageInfo = PageInfo.Builder(width, height, pageCounter++).create()
        // startPage throws while the previous page is unfinished, so call finishPage(page) before
        // starting the next one.
        page = startPage(pageInfo)
        return page
    }
}
