/*
 * Enum of ten prior infectious diseases, each with an ASCII code, a German display text and a
 * Snomed constant, resolved from a code string through from.
 */
package com.ibm.health.mio.sdk.generated

public enum class KbvCsMioVaccinationPriorDiseaseGerman(
    public override val code: String,
    public override val display: String,
    public val snomed: Snomed,
) : KbvCodeProtocol {
    /**
     * The code drops the spaces and brackets of the display, so this entry is found only as
     * "Infektionskrankheitunspezifiziert" and never by its display text.
     */
    CODE_Infektionskrankheitunspezifiziert("Infektionskrankheitunspezifiziert",
            "Infektionskrankheit (unspezifiziert)", Snomed.CODE_40733004),
    CODE_HepatitisB("HepatitisB", "Hepatitis B", Snomed.CODE_186639003),
    CODE_HepatitisA("HepatitisA", "Hepatitis A", Snomed.CODE_25102003),
    CODE_PertussisKeuchhusten("PertussisKeuchhusten", "Pertussis/Keuchhusten", Snomed.CODE_27836007),
    CODE_Mumps("Mumps", "Mumps", Snomed.CODE_36989005),
    CODE_Masern("Masern", "Masern", Snomed.CODE_14189004),
    CODE_VarizellenWindpocken("VarizellenWindpocken", "Varizellen/Windpocken", Snomed.CODE_38907003),
    CODE_Roeteln("Roeteln", "Röteln", Snomed.CODE_36653000),
    CODE_FSMEZentraleuropaeischeFruehsommerMeningoenzephalitis("FSMEZentraleuropaeischeFruehsommerMeningoenzephalitis",
            "FSME [Zentraleuropäische Frühsommer- Meningoenzephalitis]", Snomed.CODE_16901001),
    CODE_Gelbfieber("Gelbfieber", "Gelbfieber", Snomed.CODE_16541001),
    ;

    public companion object {
        /**
         * Rebuilds the code map from values() on each call and returns null for any string that is
         * not exactly one of the ten codes.
         */
        public fun from(`value`: String): KbvCsMioVaccinationPriorDiseaseGerman? {
            val codeToKbvCodes = KbvCsMioVaccinationPriorDiseaseGerman.values().associateBy { it.code }
            return codeToKbvCodes[`value`]
        }
    }
}
