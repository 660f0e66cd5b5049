/*
 * Small Kotlin extension helpers for editor actions, reading streams, inflating layouts, view
 * visibility, PDF file detection and combining int bit flags.
 */
package de.fendevia.serviceapp.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.EditText
import androidx.annotation.LayoutRes
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

fun EditText.onSubmit(func: () -> Unit) {
  // func runs only for Done, Search and Send. Because the listener always returns true, other
  // actions such as Next are consumed as well.
  setOnEditorActionListener { _, actionId, _ ->
    when (actionId) {
      EditorInfo.IME_ACTION_DONE,
      EditorInfo.IME_ACTION_SEARCH,
      EditorInfo.IME_ACTION_SEND -> func()
    }
    true
  }
}

/**
 * use closes the reader, and with it the stream, even if readText throws.
 */
fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String =
  bufferedReader(charset).use { it.readText() }

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
  LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun View.setVisible(isVisible: Boolean) {
  // false gives GONE, so the view also gives up its layout space instead of just turning
  // invisible.
  visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun File.isPdf(): Boolean {
  // The check uses only the file name's extension. The file's content is never read.
  val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
  return type == "application/pdf"
}
/**
 * Bitwise OR, so flags already set stay set. For example, 0b01.with(0b10) gives 0b11.
 */
fun Int.with(flag: Int): Int {
  return this or flag
}
