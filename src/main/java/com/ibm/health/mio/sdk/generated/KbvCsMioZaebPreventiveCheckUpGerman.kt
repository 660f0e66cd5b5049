/*
 * Two dental check-up codes, each with a display text and a Snomed constant, looked up by exact
 * code through from.
 */
package com.ibm.health.mio.sdk.generated

enum class KbvCsMioZaebPreventiveCheckUpGerman(override val code: String, override val display: String, val snomed: Snomed?) : KbvCodeProtocol {
    /**
     * Individualprophylaxe (Kind)
     */
    CODE_IndividualprophylaxeKind( "IndividualprophylaxeKind", "Individualprophylaxe (Kind)", Snomed.CODE_2115003),
    /**
     * Zahnärztliche Untersuchung (Erwachsen)
     */
    CODE_ZahnaerztlicheUntersuchungErwachsen( "ZahnaerztlicheUntersuchungErwachsen", "Zahnärztliche Untersuchung (Erwachsen)", Snomed.CODE_63963009)
    ;

    companion object {

        /**
         * Linear, case-sensitive match on code; unknown or empty text returns null.
         */
        fun from(code: String) = values().firstOrNull { it.code == code }

    }

}
