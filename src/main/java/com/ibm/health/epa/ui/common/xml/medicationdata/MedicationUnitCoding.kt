/*
 * Translates one-character medication unit codes into German display names, using a fixed
 * read-only table. The table and its lookup function sit in a companion object, so callers need no
 * instance.
 */
package com.ibm.health.epa.ui.common.xml.medicationdata

/**
 * The suppression covers the German unit names in the table below.
 */
@Suppress("SpellCheckingInspection")
class MedicationUnitCoding {
    /**
     * The lookup is a plain map read. A null code, or any key not in the table, yields null.
     * Matching is case-sensitive, so "s" gives "ml" but "S" gives null.
     */
    companion object {
        // Unit codes mapped to their display names
        private val unitNames = mapOf(
            "#" to "Messlöffel",
            "0" to "Messbecher",
            "1" to "Stück",
            "2" to "Pkg.",
            "3" to "Flasche",
            "4" to "Beutel",
            "5" to "Hub",
            "6" to "Tropfen",
            "7" to "Teelöffel",
            "8" to "Esslöffel",
            "9" to "E",
            "a" to "Tasse",
            "b" to "Applikatorfüllung",
            "c" to "Augenbadewanne",
            "d" to "Dosierbriefchen",
            "e" to "Dosierpipette",
            "f" to "Dosierspritze",
            "g" to "Einzeldosis",
            "h" to "Glas",
            "i" to "Likörglas",
            "j" to "Messkappe",
            "k" to "Messschale",
            "l" to "Mio E",
            "m" to "Mio IE",
            "n" to "Pipettenteilstrich",
            "o" to "Sprühstoß",
            "p" to "IE",
            "q" to "cm",
            "r" to "l",
            "s" to "ml",
            "t" to "g",
            "u" to "kg",
            "v" to "mg"
        )

        /**
         * Get medication unit from code.
         *
         * @return unit, or null if code is invalid
         */
        fun getMedicationUnitByCode(code: String?) = unitNames[code]
    }
}
