/*
 * Writes each path as a new entry in the given zip stream, copying data in 1024-byte chunks.
 * putNextEntry closes any entry left open, and this class closes neither stream.
 */
package com.ibm.health.contract

import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipFileStorage(private val zipStream: ZipOutputStream) : Storage {

	override fun write(path: String, data: InputStream) {
		val entry = ZipEntry(path)
		zipStream.putNextEntry(entry)
		data.copyTo(zipStream, 1024)
	}

	companion object
}
