package com.ibm.health.mio.sdk.generated

/**
 * Codes are three-digit strings that keep their leading zero, such as "010", and each constant is
 * named CODE_ followed by that string. The codes are not contiguous: 010 is followed by 020, 030
 * and then 050, so no numeric range can be assumed. This enum carries only code and display, with
 * no snomed value. Display texts are kept verbatim, including their "FA" or "SP" prefixes.
 */
enum class KbvCsSfhirBar2Wbo(override val code: String, override val display: String) : KbvCodeProtocol {
    /**
     * FA Allgemeinmedizin
     */
    CODE_010( "010", "FA Allgemeinmedizin"),
    /**
     * FA Anästhesiologie
     */
    CODE_020( "020", "FA Anästhesiologie"),
    /**
     * FA Augenheilkunde
     */
    CODE_030( "030", "FA Augenheilkunde"),
    /**
     * FA Frauenheilkunde und Geburtshilfe
     */
    CODE_050( "050", "FA Frauenheilkunde und Geburtshilfe"),
    /**
     * FA Hals-, Nasen-, Ohrenheilkunde
     */
    CODE_060( "060", "FA Hals-, Nasen-, Ohrenheilkunde"),
    /**
     * FA Haut- und Geschlechtskrankheiten
     */
    CODE_070( "070", "FA Haut- und Geschlechtskrankheiten"),
    /**
     * FA Innere Medizin
     */
    CODE_080( "080", "FA Innere Medizin"),
    /**
     * SP Kinderkardiologie
     */
    CODE_091( "091", "SP Kinderkardiologie"),
    /**
     * SP Neonatologie
     */
    CODE_093( "093", "SP Neonatologie"),
    /**
     * FA Kinder- und Jugendpsychiatrie und -psychotherapie
     */
    CODE_102( "102", "FA Kinder- und Jugendpsychiatrie und -psychotherapie"),
    /**
     * FA Laboratoriumsmedizin
     */
    CODE_110( "110", "FA Laboratoriumsmedizin"),
    /**
     * FA Mund-Kiefer-Gesichts-Chirurgie
     */
    CODE_130( "130", "FA Mund-Kiefer-Gesichts-Chirurgie"),
    /**
     * FA Neurologie
     */
    CODE_142( "142", "FA Neurologie"),
    /**
     * FA Psychiatrie und Psychotherapie
     */
    CODE_147( "147", "FA Psychiatrie und Psychotherapie"),
    /**
     * FA Neurochirurgie
     */
    CODE_150( "150", "FA Neurochirurgie"),
    /**
     * FA Pathologie
     */
    CODE_170( "170", "FA Pathologie"),
    /**
     * FA Pharmakologie und Toxikologie
     */
    CODE_180( "180", "FA Pharmakologie und Toxikologie"),
    /**
     * SP Kinderradiologie
     */
    CODE_196( "196", "SP Kinderradiologie"),
    /**
     * SP Neuroradiologie
     */
    CODE_197( "197", "SP Neuroradiologie"),
    /**
     * FA Urologie
     */
    CODE_200( "200", "FA Urologie"),
    /**
     * FA Arbeitsmedizin
     */
    CODE_210( "210", "FA Arbeitsmedizin"),
    /**
     * FA Nuklearmedizin
     */
    CODE_220( "220", "FA Nuklearmedizin"),
    /**
     * FA Öffentliches Gesundheitswesen
     */
    CODE_230( "230", "FA Öffentliches Gesundheitswesen"),
    /**
     * FA Rechtsmedizin
     */
    CODE_240( "240", "FA Rechtsmedizin"),
    /**
     * FA Hygiene und Umweltmedizin
     */
    CODE_250( "250", "FA Hygiene und Umweltmedizin"),
    /**
     * FA Neuropathologie
     */
    CODE_271( "271", "FA Neuropathologie"),
    /**
     * FA Klinische Pharmakologie
     */
    CODE_281( "281", "FA Klinische Pharmakologie"),
    /**
     * FA Strahlentherapie
     */
    CODE_291( "291", "FA Strahlentherapie"),
    /**
     * FA Anatomie
     */
    CODE_301( "301", "FA Anatomie"),
    /**
     * FA Biochemie
     */
    CODE_302( "302", "FA Biochemie"),
    /**
     * FA Transfusionsmedizin
     */
    CODE_303( "303", "FA Transfusionsmedizin"),
    /**
     * FA Kinderchirurgie
     */
    CODE_304( "304", "FA Kinderchirurgie"),
    /**
     * FA Physiologie
     */
    CODE_308( "308", "FA Physiologie"),
    /**
     * FA Herzchirurgie
     */
    CODE_313( "313", "FA Herzchirurgie"),
    /**
     * FA Humangenetik
     */
    CODE_314( "314", "FA Humangenetik"),
    /**
     * FA Physikalische und Rehabilitative Medizin
     */
    CODE_330( "330", "FA Physikalische und Rehabilitative Medizin"),
    /**
     * FA Kinder-und Jugendmedizin
     */
    CODE_341( "341", "FA Kinder-und Jugendmedizin"),
    /**
     * FA Gefäßchirurgie
     */
    CODE_511( "511", "FA Gefäßchirurgie"),
    /**
     * FA Orthopädie und Unfallchirurgie
     */
    CODE_512( "512", "FA Orthopädie und Unfallchirurgie"),
    /**
     * FA Thoraxchirurgie
     */
    CODE_513( "513", "FA Thoraxchirurgie"),
    /**
     * FA Visceralchirurgie
     */
    CODE_514( "514", "FA Visceralchirurgie"),
    /**
     * SP Gynäkologische Onkologie
     */
    CODE_515( "515", "SP Gynäkologische Onkologie"),
    /**
     * SP Gynäkologische Endokrinologie und Reproduktionsmedizin
     */
    CODE_516( "516", "SP Gynäkologische Endokrinologie und Reproduktionsmedizin"),
    /**
     * SP Spezielle Geburtshilfe und Perinatalmedizin
     */
    CODE_517( "517", "SP Spezielle Geburtshilfe und Perinatalmedizin"),
    /**
     * FA Sprach-, Stimm- und kindliche Hörstörungen
     */
    CODE_518( "518", "FA Sprach-, Stimm- und kindliche Hörstörungen"),
    /**
     * FA Innere Medizin und (SP) Angiologie
     */
    CODE_521( "521", "FA Innere Medizin und (SP) Angiologie"),
    /**
     * FA Innere Medizin und (SP) Endokrinologie und Diabetologie
     */
    CODE_522( "522", "FA Innere Medizin und (SP) Endokrinologie und Diabetologie"),
    /**
     * FA Innere Medizin und (SP) Gastroenterologie
     */
    CODE_523( "523", "FA Innere Medizin und (SP) Gastroenterologie"),
    /**
     * FA Innere Medizin und (SP) Hämatologie und Onkologie
     */
    CODE_524( "524", "FA Innere Medizin und (SP) Hämatologie und Onkologie"),
    /**
     * FA Innere Medizin und (SP) Kardiologie
     */
    CODE_525( "525", "FA Innere Medizin und (SP) Kardiologie"),
    /**
     * FA Innere Medizin und (SP) Nephrologie
     */
    CODE_526( "526", "FA Innere Medizin und (SP) Nephrologie"),
    /**
     * FA Innere Medizin und (SP) Pneumologie
     */
    CODE_527( "527", "FA Innere Medizin und (SP) Pneumologie"),
    /**
     * FA Innere Medizin und (SP) Rheumatologie
     */
    CODE_528( "528", "FA Innere Medizin und (SP) Rheumatologie"),
    /**
     * SP Kinder-Hämatologie und -Onkologie
     */
    CODE_530( "530", "SP Kinder-Hämatologie und -Onkologie"),
    /**
     * SP Neuropädiatrie
     */
    CODE_531( "531", "SP Neuropädiatrie"),
    /**
     * FA Mikrobiologie, Virologie und Infektionsepidemiologie
     */
    CODE_532( "532", "FA Mikrobiologie, Virologie und Infektionsepidemiologie"),
    /**
     * SP Forensische Psychiatrie
     */
    CODE_533( "533", "SP Forensische Psychiatrie"),
    /**
     * FA Psychosomatische Medizin und Psychotherapie
     */
    CODE_534( "534", "FA Psychosomatische Medizin und Psychotherapie"),
    /**
     * FA Radiologie (neue (M-)WBO)
     */
    CODE_535( "535", "FA Radiologie (neue (M-)WBO)"),
    /**
     * FA Plastische und Ästhetische Chirurgie
     */
    CODE_542( "542", "FA Plastische und Ästhetische Chirurgie"),
    /**
     * FA Allgemeinchirurgie
     */
    CODE_544( "544", "FA Allgemeinchirurgie");

    companion object {
        /**
         * Matching compares strings, not numbers. from("010") returns CODE_010, but from("10") and
         * from(" 010") return null. Display texts never match either. Unknown and empty codes also
         * give null, and the explicit nullable return type makes callers handle that case.
         * values() is copied on each call and every entry may be compared before a miss returns.
         */
        fun from(code: String): KbvCsSfhirBar2Wbo? = values().firstOrNull { it.code == code }
    }

}
