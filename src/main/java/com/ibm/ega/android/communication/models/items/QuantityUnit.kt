package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/**
 * Unit of a [Quantity]. The known units are the dosage units of the federal medication plan (BMP), each with
 * its display [value] and its code in the BMP code system; any other unit text is kept in [OTHER].
 */
sealed class QuantityUnit(val value: String, val bmpCode: String?) : KeepFields, Serializable {

    data object MEASURING_SCOOP : QuantityUnit("Messlöffel", "#")
    data object MEASURING_BEAKER : QuantityUnit("Messbecher", "0")
    data object PIECE : QuantityUnit("Stück", "1")
    data object PKG : QuantityUnit("Pkg.", "2")
    data object BOTTLE : QuantityUnit("Flasche", "3")
    data object BAG : QuantityUnit("Beutel", "4")
    data object HUB : QuantityUnit("Hub", "5")
    data object DROP : QuantityUnit("Tropfen", "6")
    data object TEA_SPOON : QuantityUnit("Teelöffel", "7")
    data object TABLE_SPOON : QuantityUnit("Esslöffel", "8")
    data object E : QuantityUnit("E", "9")
    data object CUP : QuantityUnit("Tasse", "a")
    data object APPLICATOR_FILL : QuantityUnit("Applikatorfüllung", "b")
    data object EYEBATH : QuantityUnit("Augenbadewanne", "c")
    data object SACHET : QuantityUnit("Dosierbriefchen", "d")
    data object PIPETTE : QuantityUnit("Dosierpipette", "e")
    data object SYRINGE : QuantityUnit("Dosierspritze", "f")
    data object SINGLE_DOSE : QuantityUnit("Einzeldosis", "g")
    data object GLASS : QuantityUnit("Glas", "h")
    data object LIQUEUR_GLASS : QuantityUnit("Likörglas", "i")
    data object MEASURING_CAP : QuantityUnit("Messkappe", "j")
    data object MEASURING_CUP : QuantityUnit("Messschale", "k")
    data object MIO_E : QuantityUnit("Mio E", "l")
    data object MIO_IE : QuantityUnit("Mio IE", "m")
    data object PIPETTE_GRADUATION : QuantityUnit("Pipettenteilstrich", "n")
    data object PUFF : QuantityUnit("Sprühstoß", "o")
    data object IE : QuantityUnit("IE", "p")
    data object CM : QuantityUnit("cm", "q")
    data object L : QuantityUnit("l", "r")
    data object ML : QuantityUnit("ml", "s")
    data object G : QuantityUnit("g", "t")
    data object KG : QuantityUnit("kg", "u")
    data object MG : QuantityUnit("mg", "v")

    /** A unit outside the BMP list, kept as its text. */
    class OTHER(value: String) : QuantityUnit(value, null) {
        override fun equals(other: Any?) = other is OTHER && other.value == value
        override fun hashCode() = value.hashCode()
    }

    final override fun toString(): String = value

    companion object {
        private val known: List<QuantityUnit> by lazy {
            listOf(
                MEASURING_SCOOP, MEASURING_BEAKER, PIECE, PKG, BOTTLE, BAG, HUB, DROP, TEA_SPOON, TABLE_SPOON, E, CUP,
                APPLICATOR_FILL, EYEBATH, SACHET, PIPETTE, SYRINGE, SINGLE_DOSE, GLASS, LIQUEUR_GLASS, MEASURING_CAP,
                MEASURING_CUP, MIO_E, MIO_IE, PIPETTE_GRADUATION, PUFF, IE, CM, L, ML, G, KG, MG
            )
        }

        /** The known unit whose display value is exactly [value], else [OTHER] holding it. */
        fun fromValue(value: String): QuantityUnit = known.firstOrNull { it.value == value } ?: OTHER(value)

        /** The known unit with the BMP code [code] (case-sensitive), or null for an unknown code. */
        fun fromBMPCodingOrNull(code: String): QuantityUnit? = known.firstOrNull { it.bmpCode == code }
    }
}
