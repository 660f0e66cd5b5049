/*
 * Enum of four tuberculin test results, positive and negative for two test types, each holding
 * only a code and a German display text. Unlike the sibling test enums, it carries no Snomed
 * field.
 */
package com.ibm.health.mio.sdk.generated

public enum class KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman(
    public override val code: String,
    public override val display: String,
) : KbvCodeProtocol {
    CODE_TuberkuloseMendelMantouxTestpositiv("TuberkuloseMendelMantouxTestpositiv",
            "Tuberkulose - Mendel-Mantoux-Test positiv"),
    CODE_TuberkuloseMendelMantouxTestnegativ("TuberkuloseMendelMantouxTestnegativ",
            "Tuberkulose - Mendel-Mantoux-Test negativ"),
    CODE_TuberkuloseInterferongammaassaypositiv("TuberkuloseInterferongammaassaypositiv",
            "Tuberkulose - Interferon gamma assay positiv"),
    CODE_TuberkuloseInterferongammaassaynegativ("TuberkuloseInterferongammaassaynegativ",
            "Tuberkulose - Interferon gamma assay negativ"),
    ;

    public companion object {
        public
                /**
                 * Looks up the exact code string in a map rebuilt from values() on each call. For
                 * example, "TuberkuloseMendelMantouxTestpositiv" yields the first entry, while a
                 * display text yields null.
                 */
                fun from(`value`: String): KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman? {
            val codeToKbvCodes =
            KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman.values().associateBy {
                    it.code }
            return codeToKbvCodes[`value`]
        }
    }
}
