package com.ibm.health.ui.util

/**
 * A data class representing a MIME (Multipurpose Internet Mail Extensions)
 * type. This allows specifying the type and content of a data file or format
 * for transmission within the network.
 *
 * There are a number of predefined MIME types commonly used in the Internet such as:
 *
 *  - Jpg = "image/jpg"
 *  - Jpeg = "image/jpeg"
 *  - Gif = "image/gif"
 *  - TXT = "text/plain"
 *  - Pdf = "application/pdf"
 *  - Csv = "text/csv"
 *  - MP3 = "audio/mp3"
 *  - ZIP = "application/zip"
 *
 * @param mimeType The MIME type as a string. Example: application/pdf
 */
data class HuiMimeType(val mimeType: String)
