/*
 * Enum of German antibody test entries, each carrying an ASCII code, a German display text and its
 * own Snomed constant. Callers turn an incoming code string into an entry through from, which
 * matches only the code field. Display and snomed are then read from the entry that was found.
 */
package com.ibm.health.mio.sdk.generated

public enum class KbvCsMioVaccinationLabImmunereactionTestPresenceGerman(
    public override val code: String,
    public override val display: String,
    public val snomed: Snomed,
) : KbvCodeProtocol {
    /**
     * Each entry references a different Snomed constant. Adding an entry needs a matching constant
     * in Snomed, or the file will not compile.
     */
    CODE_VarizellenAntikoerpernachweis("VarizellenAntikoerpernachweis", "Varizellen Antikörpernachweis", Snomed.CODE_363787002_246093002_259858000_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_TetanusAntikoerpernachweis("TetanusAntikoerpernachweis", "Tetanus Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_246093002_259833005_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_PolioAntikoerpernachweis("PolioAntikoerpernachweis", "Polio Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_246093002_120856009_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_PertussisAntikoerpernachweis("PertussisAntikoerpernachweis", "Pertussis Antikörpernachweis", Snomed.CODE_363787002_246093002_120662001_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_MumpsAntikoerpernachweis("MumpsAntikoerpernachweis", "Mumps Antikörpernachweis", Snomed.CODE_363787002_246093002_120721000_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_MeningokokkenAntikoerpernachweis("MeningokokkenAntikoerpernachweis", "Meningokokken Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_246093002_120871008_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_MasernAntikoerpernachweis("MasernAntikoerpernachweis", "Masern Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_246093002_120969007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_HaemophilusinfluenzaeBAntikoerpernachweis("HaemophilusinfluenzaeBAntikoerpernachweis", "Haemophilus influenzae B Antikörpernachweis", Snomed.CODE_363787002_246093002_120886002_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_HepatitisBAntikoerpernachweis("HepatitisBAntikoerpernachweis", "Hepatitis B Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_246093002_122450004_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_HepatitisAAntikoerpernachweis("HepatitisAAntikoerpernachweis", "Hepatitis A Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_246093002_32609007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_DiphtherieAntikoerpernachweis("DiphtherieAntikoerpernachweis", "Diphtherie Antikörpernachweis", Snomed.CODE_363787002_370134009_123029007_370132008_117363000_704319004_50863008_246093002_259834004_370130000_705057003_704327008_119364003),
    /**
     * The code spells the umlaut as "oe" while the display keeps "ö", so from("Röteln") returns
     * null and only from("RoetelnAntikoerpernachweis") finds this entry.
     */
    CODE_RoetelnAntikoerpernachweis("RoetelnAntikoerpernachweis", "Röteln Antikörpernachweis", Snomed.CODE_363787002_246093002_120737006_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    CODE_TollwutAntikoerperbestimmung("TollwutAntikoerperbestimmung", "Tollwut Antikörperbestimmung", Snomed.CODE_363787002_370134009_123029007_246093002_120850003_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003),
    /**
     * The semicolon ends the entry list and is required because the companion object follows in
     * the enum body.
     */
    ;

    public companion object {
        /**
         * Builds a fresh code-to-entry map from values() on every call, then looks the argument up
         * in it: an exact, case-sensitive match, or null when absent. For example,
         * "TetanusAntikoerpernachweis" gives CODE_TetanusAntikoerpernachweis and
         * "tetanusantikoerpernachweis" gives null. If two entries ever shared a code, associateBy
         * would keep the later one.
         */
        public fun from(`value`: String): KbvCsMioVaccinationLabImmunereactionTestPresenceGerman? {
            val codeToKbvCodes =
            KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.values().associateBy { it.code }
            return codeToKbvCodes[`value`]
        }
    }
}
