package com.ibm.health.ui.util

import com.ibm.health.common.http.util.parseURI
import com.ibm.health.common.logging.Lumber
import java.io.File

private val invalidCharsRegex =
    "[^\\w.,_ &()!?%`'=\\-\\p{L}]+".toRegex() // Alphanumeric, _,.,-,space,&,(),!,?,%,`,',=

private fun invalidPathMessage() = "Invalid path"

const val DEFAULT_FILE_NAME = "unknown-file"

private fun fileNameFromPath(path: String?) =
    path?.parseURI()?.path?.let { lastPathComponent(it) }
        ?.takeIfNotBlank()
        ?: DEFAULT_FILE_NAME

private fun lastPathComponent(path: String): String? {
    var file: File? = try {
        // Backslashes become separators so Windows-style paths also split into components.
        File(path.replace("\\", "/"))
    } catch (e: Throwable) {
        Lumber.e(e) { invalidPathMessage() }
        null
    }
    while (file != null) {
        //Lets avoid up and same path
        if (file.name == ".." || file.name == ".") {
            file = file.parentFile
            continue
        }

        // A blank name, as for a root path, returns null so the default name is used.
        if (file.name.isBlank())
            return null
        return file.name
    }
    return null
}

/**
 * Convert this path to safe file name
 * Default file name is `unknown-file`
 *
 * Every run of characters other than letters, digits, `_`, `.`, `,`, space, `&`, `(`, `)`, `!`, `?`, `%`,
 * `` ` ``, `'`, `=` and `-` is replaced by `-`, and a leading `-` is removed.
 */
fun String?.extractFileName(): String {
    val fileName = fileNameFromPath(this)
    // Example: "*report#1.pdf" becomes "-report-1.pdf", then "report-1.pdf"; only one leading dash
    // is removed.
    return fileName.replace(invalidCharsRegex, "-").removePrefix("-")
}
