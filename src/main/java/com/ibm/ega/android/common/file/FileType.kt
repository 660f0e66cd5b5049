/*
 * Maps known file kinds to a MIME type, an extension and an optional leading-byte signature, and
 * identifies a kind either from a MIME string or from a file's first bytes; UNKNOWN is the
 * fallback for both lookups.
 */
package com.ibm.ega.android.common.file

enum class FileType(val mimeType: String, val extension: String, private val magicBytes: ByteArray?) {
    JPEG("image/jpeg", "jpg", byteArrayOf()),
    PNG("image/png", "png", byteArrayOf()),
    GIF("image/gif", "gif", byteArrayOf()),
    WEBP("", "", byteArrayOf()),
    PDF("application/pdf", "pdf", byteArrayOf()),
    TXT("text/plain", "txt", null),
    PKCS7MIME("application/pkcs7-mime", "", null), // special case, cant be checked with magic bytes
    UNKNOWN("application/octet-stream", "", null); // fallback, cant be checked with magic bytes

    companion object {

        // 0x00 bytes in expected are wildcard bytes
        private fun matchesPrefix(expected: ByteArray, actual: ByteArray): Boolean {
            // A signature longer than the data never matches; otherwise each signature byte must
            // equal the data byte at the same index, e.g. signature 1,0,3 matches data 1,9,3.
            if (expected.size > actual.size) return false
            var idx = 0
            return expected.all { b -> (b == 0.toByte() || actual[idx] == b).also { idx++ } }
        }

        fun findByMimeType(mimeType: String): FileType {
            return FileType.values().find { it.mimeType == mimeType }
                ?: FileType.UNKNOWN
        }

        fun findMatchingType(filter: (FileType) -> Boolean, bytes: ByteArray): FileType =
            FileType.values().find {
                // Constants with null magicBytes never match here, so TXT and PKCS7MIME are never
                // returned by this lookup.
                filter(it) && if (it.magicBytes != null) {
                    matchesPrefix(it.magicBytes, bytes)
                } else {
                    false
                }
            } ?: FileType.UNKNOWN
    }
}
