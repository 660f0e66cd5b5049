/*
 * Holds the file names of bundled HTML pages and PDF documents as compile-time constants, so
 * callers refer to them by name.
 */
package de.fendevia.serviceapp.data

object Assets {
    const val ImprintHtml = "imprint.html"
    const val DataSecurityHtml = "datasecurity.html"
    const val DatenSchutzErklaerungPdf = "data_security.pdf"
    const val BonusTeilnahmebedingungenZahnPlusPdf = "bonus_teilnahmebedingungen_zahn_plus.pdf"
    const val BonusTeilnahmebedingungenVorsorgePlusPdf = "bonus_teilnahmebedingungen_vorsorge_plus.pdf"
}
