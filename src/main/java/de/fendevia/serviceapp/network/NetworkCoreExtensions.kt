/*
 * Top-level Kotlin forms of NetworkCore's static helpers; guardNoNetwork passes the receiving
 * fragment along and wraps block in a lambda NetworkCore can call.
 */
package de.fendevia.serviceapp.network

import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.tools.FileUtils
import java.io.File
import java.io.InputStream

/**
 * Kotlin forms of [NetworkCore]'s guard and download helpers.
 */
fun BaseFragment.guardNoNetwork(block: () -> Unit) = NetworkCore.guardNoNetwork(this) { block() }

fun writeFileStreamToDisk(inputStream: InputStream?, outputFile: File, callback: FileUtils.DownloadFileCallback) =
    NetworkCore.writeFileStreamToDisk(inputStream, outputFile, callback)
