/*
 * Abstracts writing streams to paths: the String overload encodes the text as UTF-8, and
 * subDirectory wraps this storage with a path prefix.
 */
package com.ibm.health.contract

import java.io.ByteArrayInputStream
import java.io.InputStream

interface Storage {

	fun write(path: String, data: InputStream)

	fun write(path: String, data: String) {
		write(path, ByteArrayInputStream(data.toByteArray()))
	}

	fun subDirectory(path: String): SubDirectory {
		return SubDirectory(this, path)
	}
}
