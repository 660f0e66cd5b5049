package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/**
 * Unit of a [Quantity]. The known units are the dosage units of the federal medication plan (BMP), each with
 * its display [value] and its code in the BMP code system; any other unit text is kept in [OTHER].
 */
sealed class QuantityUnit(val value: String, val bmpCode: String?) : KeepFields, Serializable {

    object MEASURING_SCOOP : QuantityUnit("Messlöffel", "#")
    object MEASURING_BEAKER : QuantityUnit("Messbecher", "0")
    object PIECE : QuantityUnit("Stück", "1")
    object PKG : QuantityUnit("Pkg.", "2")
    object BOTTLE : QuantityUnit("Flasche", "3")
    object BAG : QuantityUnit("Beutel", "4")
    object HUB : QuantityUnit("Hub", "5")
    object DROP : QuantityUnit("Tropfen", "6")
    object TEA_SPOON : QuantityUnit("Teelöffel", "7")
    object TABLE_SPOON : QuantityUnit("Esslöffel", "8")
    object E : QuantityUnit("E", "9")
    object CUP : QuantityUnit("Tasse", "a")
    object APPLICATOR_FILL : QuantityUnit("Applikatorfüllung", "b")
    object EYEBATH : QuantityUnit("Augenbadewanne", "c")
    object SACHET : QuantityUnit("Dosierbriefchen", "d")
    object PIPETTE : QuantityUnit("Dosierpipette", "e")
    object SYRINGE : QuantityUnit("Dosierspritze", "f")
    object SINGLE_DOSE : QuantityUnit("Einzeldosis", "g")
    object GLASS : QuantityUnit("Glas", "h")
    object LIQUEUR_GLASS : QuantityUnit("Likörglas", "i")
    object MEASURING_CAP : QuantityUnit("Messkappe", "j")
    object MEASURING_CUP : QuantityUnit("Messschale", "k")
    object MIO_E : QuantityUnit("Mio E", "l")
    object MIO_IE : QuantityUnit("Mio IE", "m")
    object PIPETTE_GRADUATION : QuantityUnit("Pipettenteilstrich", "n")
    object PUFF : QuantityUnit("Sprühstoß", "o")
    object IE : QuantityUnit("IE", "p")
    object CM : QuantityUnit("cm", "q")
    object L : QuantityUnit("l", "r")
    object ML : QuantityUnit("ml", "s")
    object G : QuantityUnit("g", "t")
    object KG : QuantityUnit("kg", "u")
    object MG : QuantityUnit("mg", "v")

    /** A unit outside the BMP list, kept as its text. */
    class OTHER(value: String) : QuantityUnit(value, null) {
        override fun equals(other: Any?) = other is OTHER && other.value == value
        override fun hashCode() = value.hashCode()
    }

    override fun toString(): String = value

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
