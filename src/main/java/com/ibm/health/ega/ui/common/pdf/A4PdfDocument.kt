package com.ibm.health.ega.ui.common.pdf

import android.graphics.pdf.PdfDocument

/**
 * A4 portrait PDF file. Applies certain settings: [PAGE_HEIGHT] (842px) and [PAGE_WIDTH] (595px).
 * Can be manipulated by accessing the canvas of the current [page] object.
 */
class A4PdfDocument : PdfDocument() {
  /** Latest (potentially unfinished) page in the PDF document. */
  lateinit var page: Page

  /**
   * PDF page numbers start at 1. Each nextPage call uses up one number, even if that page is never
   * finished.
   */
  private var pageNumber = 1

  /** Fetches the next page. */
  fun nextPage(): Page {
    val pageInfo = PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create()
    pageNumber++
    page = startPage(pageInfo)
    // The returned page is also kept in [page] until the next call replaces it.
    return page
  }

  companion object {
    const val PAGE_HEIGHT = 842

    const val PAGE_WIDTH = 595
  }
}
