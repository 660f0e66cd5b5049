/*
 * Enum with one entry that pairs a code and a German display text with a Snomed constant.
 */
package com.ibm.health.mio.sdk.generated

public enum class KbvCsMioVaccinationIhexdsAuthorspecialityRestrictedGerman(
    public override val code: String,
    public override val display: String,
    public val snomed: Snomed,
) : KbvCodeProtocol {
    CODE_arztaerztin("arztaerztin", "Arzt/ Ärztin", Snomed.CODE_309343006),
    ;

    public companion object {
        /**
         * Returns null for anything but the exact, case-sensitive string "arztaerztin".
         */
        public fun from(`value`: String): KbvCsMioVaccinationIhexdsAuthorspecialityRestrictedGerman? {
            val codeToKbvCodes =
            KbvCsMioVaccinationIhexdsAuthorspecialityRestrictedGerman.values().associateBy { it.code }
            return codeToKbvCodes[`value`]
        }
    }
}
