/*
 * Walks the pages of a PDF file in order through a PdfRenderer opened read-only, handing out one
 * opened page per next call; close releases the renderer.
 */
package com.ibm.health.ega.ui.common.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.IOException
import java.util.NoSuchElementException

class PdfPageIterator(file: File) : Iterator<PdfRenderer.Page> {
  private val renderer: PdfRenderer
  private var currentIndex: Int
  private val pageCount: Int

  init {
    val fileDescriptor =
      ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        ?: throw IOException("Error reading File")
    renderer = PdfRenderer(fileDescriptor)
    currentIndex = -1
    pageCount = renderer.pageCount
  }

  fun close() {
    renderer.close()
  }

  override fun hasNext(): Boolean {
    return currentIndex < pageCount - 1
  }

  /**
   * The caller must close each returned page before calling next again, as PdfRenderer keeps only
   * one page open at a time.
   */
  override fun next(): PdfRenderer.Page {
    if (!hasNext()) throw NoSuchElementException()
    ++currentIndex
    return renderer.openPage(currentIndex)
  }
}
