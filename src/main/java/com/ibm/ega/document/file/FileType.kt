package com.ibm.ega.document.file

enum class FileType(
    val mimeType: String,
    val extension: String? = "",
    private val magicBytes: ByteArray? = null
) {
    JPEG("image/jpeg", "jpg", byteArrayOf()),
    JPG("image/jpg", "jpg", byteArrayOf()),
    PNG("image/png", "png", byteArrayOf()),
    GIF("image/gif", "gif", byteArrayOf()),
    WEBP("", "", byteArrayOf()),
    PDF("application/pdf", "pdf", byteArrayOf()),
    PKCS7MIME("application/pkcs7-mime", ""),
    UNKNOWN("application/octet-stream");

    companion object {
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
