/*
 * Lists four kinds of terms documents, mapping each to and from an uppercase string code and to a
 * path segment in endpoint.
 */
package com.ibm.ega.android.profile.model.item.terms

sealed class TermsType {
    object DataProtection : TermsType()
    object Agb : TermsType()
    object VendorInformation : TermsType()
    object Faq : TermsType()

    companion object {
        /**
         * Exact, case-sensitive inverse of toString; any other input, such as "agb", throws
         * IllegalArgumentException.
         */
        fun fromString(string: String): TermsType =
            when (string) {
                "DATA_PROTECTION" -> DataProtection
                "AGB" -> Agb
                "VENDOR_INFORMATION" -> VendorInformation
                "FAQ" -> Faq
                else -> throw IllegalArgumentException("unexpected string $string")
            }
    }

    override fun toString(): String =
        when (this) {
            DataProtection -> "DATA_PROTECTION"
            Agb -> "AGB"
            VendorInformation -> "VENDOR_INFORMATION"
            Faq -> "FAQ"
        }

    /**
     * Worked out once per object at construction from its subtype, so Faq yields "faq".
     */
    val endpoint: String = when (this) {
        is DataProtection -> "datenschutz"
        is Agb -> "agb"
        is VendorInformation -> "imprint"
        is Faq -> "faq"
    }

    /**
     * These two suffixes are the same for every subtype.
     */
    internal val fileName: String = ".json"
    internal val pageName: String = ".html"
}
