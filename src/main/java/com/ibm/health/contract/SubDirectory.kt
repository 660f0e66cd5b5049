/*
 * Prefixes each path with subPath, so subPath "a" and path "b.txt" give "a/b.txt".
 */
package com.ibm.health.contract

import java.io.InputStream

class SubDirectory(private val parent: Storage, private val subPath: String) : Storage {

	override fun write(path: String, data: InputStream) {
		parent.write("$subPath/$path", data)
	}
}
