/*
 * Maps five dental BEMA codes between a sealed type and a string form; the two extension functions
 * are inverses over the five constants.
 */
package com.ibm.ega.android.timeline.models.item

sealed class DentalBemaType {
    companion object {
        const val BEMA_ONE = "BEMA1"
        const val BEMA_TWO = "BEMA2"
        const val BEMA_THREE = "BEMA3"
        const val BEMA_FOUR = "BEMA4"
        const val BEMA_FIVE = "BEMA5"
    }

    object One : DentalBemaType()
    object Two : DentalBemaType()
    object Three : DentalBemaType()
    object Four : DentalBemaType()
    object Five : DentalBemaType()
}

/**
 * The when covers every sealed subtype without an else, so adding a subtype without a branch here
 * fails to compile.
 */
fun DentalBemaType.toDentalBemaString(): String = when (this) {
    DentalBemaType.One -> DentalBemaType.BEMA_ONE
    DentalBemaType.Two -> DentalBemaType.BEMA_TWO
    DentalBemaType.Three -> DentalBemaType.BEMA_THREE
    DentalBemaType.Four -> DentalBemaType.BEMA_FOUR
    DentalBemaType.Five -> DentalBemaType.BEMA_FIVE
}

/**
 * Matching is exact and case-sensitive, so "bema1", " BEMA1" or any other unknown string gives
 * null.
 */
fun String.toDentalBemaType(): DentalBemaType? = when (this) {
    DentalBemaType.BEMA_ONE -> DentalBemaType.One
    DentalBemaType.BEMA_TWO -> DentalBemaType.Two
    DentalBemaType.BEMA_THREE -> DentalBemaType.Three
    DentalBemaType.BEMA_FOUR -> DentalBemaType.Four
    DentalBemaType.BEMA_FIVE -> DentalBemaType.Five
    else -> null
}
