/*
 * Lists known file types with a mime type, an extension and an optional leading byte signature,
 * and looks them up by extension, mime type or content. Each lookup scans the entries in
 * declaration order and returns the first match, so that order settles ties, with UNKNOWN as the
 * fallback.
 */
package com.ibm.ega.document.file

enum class FileType(
    val mimeType: String,
    val extension: String? = "",
    private val magicBytes: ByteArray? = null
) {
    /**
     * JPEG and JPG share a signature; JPEG is declared first, so content detection and
     * findByExtension("jpg") both return JPEG.
     */
    JPEG("image/jpeg", "jpg", byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())),
    JPG("image/jpg", "jpg", byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())),
    PNG("image/png", "png", byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)),
    GIF("image/gif", "gif", byteArrayOf(0x47, 0x49, 0x46, 0x38)),
    // RIFF, 4 bytes of size (0x00: any), WEBP
    WEBP("", "", byteArrayOf(0x52, 0x49, 0x46, 0x46, 0, 0, 0, 0, 0x57, 0x45, 0x42, 0x50)),
    PDF("application/pdf", "pdf", byteArrayOf(0x25, 0x50, 0x44, 0x46)),
    PKCS7MIME("application/pkcs7-mime", ""),
    UNKNOWN("application/octet-stream");

    companion object {
        /**
         * Compares the signature against the start of target, where a 0x00 pattern byte matches
         * anything and a signature longer than target never matches; e.g. WEBP's 12 bytes need a
         * 12-byte target, with bytes 4 to 7 left free.
         */
        private fun matchesMagicBytes(magic: ByteArray, target: ByteArray): Boolean {
            return if (magic.size > target.size) {
                false
            } else {
                var matches = true
                var index = 0
                for (magicByte in magic) {
                    if (matches && (magicByte.toInt() != 0x00 && target[index] != magicByte)) {
                        matches = false
                    }
                    index++
                }
                matches
            }
        }

        fun findByExtension(extension: String?): FileType {
            for (fh in values()) {
                if (fh.extension == extension) {
                    return fh
                }
            }
            return UNKNOWN
        }

        /**
         * Exact, case-sensitive match; e.g. image/jpg gives JPG and an unlisted type gives
         * UNKNOWN.
         */
        fun findByMimeType(mimeType: String?): FileType {
            for (fh in values()) {
                if (fh.mimeType == mimeType) {
                    return fh
                }
            }
            return UNKNOWN
        }

        fun findMatchingType(
            filter: (FileType) -> Boolean,
            firstBytes: ByteArray
        ): FileType {
            // Types without a signature (PKCS7MIME, UNKNOWN) never match here; the filter is
            // applied first, so rejecting JPEG lets the same bytes resolve to JPG.
            for (type in values()) {
                if (filter(type) && (type.magicBytes != null && matchesMagicBytes(
                        type.magicBytes,
                        firstBytes
                    ))
                ) {
                    return type
                }
            }
            return UNKNOWN
        }
    }


}
