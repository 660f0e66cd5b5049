package com.ibm.health.ui.filepicker

/**
 * Type representation of file picker and its allowed file types
 */
enum class FilePickerType(val mimeType: String, val isMultiSelect: Boolean) {

    IMAGE("image/*", true),
    PDF("application/pdf", false);

    companion object {
        /**
         * Checks an already defined [mimeType] against existing types and assigns appropriate type
         *
         * Defaults to [IMAGE] if no match found
         *
         * @param mimeType Type to check
         * @return [FilePickerType]
         */
        fun fromMimeType(mimeType: String): FilePickerType {
            // Only an exact "application/pdf" gives PDF. "image/png" or any unrelated type gives
            // IMAGE.
            return when (mimeType) {
                PDF.mimeType -> PDF
                else -> IMAGE
            }
        }
    }
}
