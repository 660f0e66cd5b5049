/*
 * Enum of five information sources, from unknown to patient, each pairing a code and a German
 * display text with a Snomed constant.
 */
package com.ibm.health.mio.sdk.generated

public enum class KbvCsMioVaccinationSourceOfInformationGerman(
    public override val code: String,
    public override val display: String,
    public val snomed: Snomed,
) : KbvCodeProtocol {
    CODE_Unbekannt("Unbekannt", "Unbekannt", Snomed.CODE_261665006),
    CODE_SonstigePerson("SonstigePerson", "Sonstige Person", Snomed.CODE_394863008),
    CODE_Angehoeriger("Angehoeriger", "Angehöriger", Snomed.CODE_125677006),
    CODE_ArztAerztin("ArztAerztin", "Arzt / Ärztin", Snomed.CODE_158965000),
    CODE_Patient("Patient", "Patient", Snomed.CODE_116154003),
    ;

    public companion object {
        /**
         * Matches the code exactly, so "ArztAerztin" resolves but the display "Arzt / Ärztin"
         * returns null.
         */
        public fun from(`value`: String): KbvCsMioVaccinationSourceOfInformationGerman? {
            val codeToKbvCodes = KbvCsMioVaccinationSourceOfInformationGerman.values().associateBy { it.code
                    }
            return codeToKbvCodes[`value`]
        }
    }
}
