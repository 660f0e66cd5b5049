/*
 * Maps free-text form names onto a fixed set of categories, each keyed by a lowercase German
 * string written without umlauts, and falls back to OTHER for anything unmatched.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import android.text.TextUtils
import java.util.Locale

enum class PharmaceuticalFormCategory(private val value: String) {
    INHALATOR("inhalator"),
    AMPULE("ampulle"),
    BATH("bad"),
    SALVE("salbe"),
    DROPS("tropfen"),
    BAG("beutel"),
    DRAGEE("dragee"),
    TABLET("tablette"),
    SOLUTION("loesung"),
    INJECTION("spritze"),
    GLOBULE("globuli"),
    GRANULATE("granulat"),
    POWDER("pulver"),
    CAPSULE("kapsel"),
    SPRAY("spray"),
    FOAM("schaum"),
    JUICE("saft"),
    SUPPOSITORY("zaepfchen"),
    PLASTER("pflaster"),
    OTHER("sonstiges");

    companion object {
        /**
         * Lower-casing comes first, so "ZÄPFCHEN" becomes "zäpfchen" and then "zaepfchen", which
         * gives SUPPOSITORY. A null or empty input skips normalization entirely.
         */
        fun get(constant: String?): PharmaceuticalFormCategory {
            // Lower-case and transliterate umlauts so the input matches the stored values
            val normalized = if (!TextUtils.isEmpty(constant))
                constant?.toLowerCase(Locale.ROOT)?.replace("ä", "ae")?.replace("ö", "oe")
                    ?.replace("ü", "ue")?.replace("ß", "ss")
            else
                constant
            // An exact match is required after normalization, so surrounding spaces or plural
            // forms such as "tabletten" do not match.
            for (f in values()) if (f.value == normalized) return f
            // This is reached for null, empty or unknown input, for example "creme".
            return OTHER
        }
    }
}
