/*
 * Two-entry enum that maps the codes "Positiv" and "Negativ" to a German immunity display text and
 * a Snomed constant.
 */
package com.ibm.health.mio.sdk.generated

public enum class KbvCsMioVaccinationLabTiterImmunityGerman(
    public override val code: String,
    public override val display: String,
    public val snomed: Snomed,
) : KbvCodeProtocol {
    CODE_Positiv("Positiv", "Immunität erreicht", Snomed.CODE_365861007_363713009_10828004),
    CODE_Negativ("Negativ", "Immunität nicht erreicht", Snomed.CODE_365861007_363713009_260385009),
    ;

    public companion object {
        /**
         * Looks up by code only and is case-sensitive, so "positiv" or a display text returns
         * null.
         */
        public fun from(`value`: String): KbvCsMioVaccinationLabTiterImmunityGerman? {
            val codeToKbvCodes = KbvCsMioVaccinationLabTiterImmunityGerman.values().associateBy { it.code }
            return codeToKbvCodes[`value`]
        }
    }
}
