/*
 * Maps vaccine and immunoglobulin entries of a German code list to fixed code strings, German
 * display texts and, for most entries, a Snomed constant. Each constant carries these values
 * through its constructor. The code and display properties satisfy KbvCodeProtocol, so callers can
 * handle this enum like the other code-list enums. Getting from stored text back to an entry goes
 * only through the companion's from, which matches on code alone; display and snomed play no part
 * in lookup. The entries are fixed at compile time, so supporting a new code means adding a
 * constant here.
 */
package com.ibm.health.mio.sdk.generated

/**
 * code is the lookup key and is written without umlauts, spaces or punctuation, while display
 * keeps the readable spelling; for example CODE_RoetelnMumpsImpfstoff has code
 * RoetelnMumpsImpfstoff and display Röteln, Mumps-Impfstoff. snomed defaults to null, so an entry
 * may leave it out. CODE_HerpesZosterLebendimpfstoff omits it and CODE_VarizellenImpfstoff passes
 * null explicitly; these are the only two entries without a Snomed value, so any code reading
 * snomed must handle null. Combination vaccines still hold exactly one Snomed constant each, not a
 * list.
 */
enum class KbvCsMioVaccinationVaccineGerman(override val code: String, override val display: String, val snomed: Snomed? = null) : KbvCodeProtocol {
    /**
     * Covid-19-Impfstoff
     */
    CODE_Covid19Impfstoff( "Covid19Impfstoff", "Covid-19-Impfstoff", Snomed.CODE_1119349007),
    /**
     * Pertussis, gereinigtes Antigen, Kombinationen mit Toxoiden (Pertussis, Tetanus, Diphtherie-Impfstoff))
     */
    CODE_PertussisgereinigtesAntigenKombinationenmitToxoidenPertussisTetanusDiphtherieImpfstoff( "PertussisgereinigtesAntigenKombinationenmitToxoidenPertussisTetanusDiphtherieImpfstoff", "Pertussis, gereinigtes Antigen, Kombinationen mit Toxoiden (Pertussis, Tetanus, Diphtherie-Impfstoff))", Snomed.CODE_871875004),
    /**
     * Typhus (exanthematicus)-Impfstoff
     */
    CODE_TyphusexanthematicusImpfstoff( "TyphusexanthematicusImpfstoff", "Typhus (exanthematicus)-Impfstoff", Snomed.CODE_37146000),
    /**
     * Varizellen-Impfstoff
     */
    CODE_VarizellenImpfstoff( "VarizellenImpfstoff", "Varizellen-Impfstoff", null),
    /**
     * Röteln, Mumps-Impfstoff
     */
    CODE_RoetelnMumpsImpfstoff( "RoetelnMumpsImpfstoff", "Röteln, Mumps-Impfstoff", Snomed.CODE_836498007_836388000),
    /**
     * Diphtherie, Haemophilus influenzae  B, Pertussis, Tetanus, Hepatitis B, Meningokokken  A + C-Impfstoff
     */
    CODE_DiphtherieHaemophilusinfluenzaeBPertussisTetanusHepatitisBMeningokokkenACImpfstoff( "DiphtherieHaemophilusinfluenzaeBPertussisTetanusHepatitisBMeningokokkenACImpfstoff", "Diphtherie, Haemophilus influenzae  B, Pertussis, Tetanus, Hepatitis B, Meningokokken  A + C-Impfstoff", Snomed.CODE_871729003_836380007_601000221108_863911006_836374004_871871008),
    /**
     * Diphtherie-Pertussis, Poliomyelitis, Tetanus, Hepatitis B-Impfstoff
     */
    CODE_DiphtheriePertussisPoliomyelitisTetanusHepatitisBImpfstoff( "DiphtheriePertussisPoliomyelitisTetanusHepatitisBImpfstoff", "Diphtherie-Pertussis, Poliomyelitis, Tetanus, Hepatitis B-Impfstoff", Snomed.CODE_871891001),
    /**
     * Diphtherie-Haemophilus influenzae  B, Pertussis, Tetanus, Hepatitis B-Impfstoff
     */
    CODE_DiphtherieHaemophilusinfluenzaeBPertussisTetanusHepatitisBImpfstoff( "DiphtherieHaemophilusinfluenzaeBPertussisTetanusHepatitisBImpfstoff", "Diphtherie-Haemophilus influenzae  B, Pertussis, Tetanus, Hepatitis B-Impfstoff", Snomed.CODE_871729003_836380007_601000221108_863911006_836374004),
    /**
     * Typhus-Hepatitis A-Impfstoff
     */
    CODE_TyphusHepatitisAImpfstoff( "TyphusHepatitisAImpfstoff", "Typhus-Hepatitis A-Impfstoff", Snomed.CODE_871804001),
    /**
     * Diphtherie-Haemophilus influenzae  B-Pertussis, Poliomyelitis, Tetanus, Hepatitis B-Impfstoff
     */
    CODE_DiphtherieHaemophilusinfluenzaeBPertussisPoliomyelitisTetanusHepatitisBImpfstoff( "DiphtherieHaemophilusinfluenzaeBPertussisPoliomyelitisTetanusHepatitisBImpfstoff", "Diphtherie-Haemophilus influenzae  B-Pertussis, Poliomyelitis, Tetanus, Hepatitis B-Impfstoff", Snomed.CODE_871895005),
    /**
     * Haemophilus influenzae B, Hepatitis B-Impfstoff
     */
    CODE_HaemophilusinfluenzaeBHepatitisBImpfstoff( "HaemophilusinfluenzaeBHepatitisBImpfstoff", "Haemophilus influenzae B, Hepatitis B-Impfstoff", Snomed.CODE_871806004),
    /**
     * Diphtherie, Hepatitis B, Tetanus-Impfstoff
     */
    CODE_DiphtherieHepatitisBTetanusImpfstoff( "DiphtherieHepatitisBTetanusImpfstoff", "Diphtherie, Hepatitis B, Tetanus-Impfstoff", Snomed.CODE_871729003_836374004_863911006),
    /**
     * Diphtherie-Haemophilus influenzae  B, Pertussis, Poliomyelitis, Tetanus-Impfstoff
     */
    CODE_DiphtherieHaemophilusinfluenzaeBPertussisPoliomyelitisTetanusImpfstoff( "DiphtherieHaemophilusinfluenzaeBPertussisPoliomyelitisTetanusImpfstoff", "Diphtherie-Haemophilus influenzae  B, Pertussis, Poliomyelitis, Tetanus-Impfstoff", Snomed.CODE_871887006),
    /**
     * Diphtherie, Hepatitis B, Pertussis, Tetanus-Impfstoff
     */
    CODE_DiphtherieHepatitisBPertussisTetanusImpfstoff( "DiphtherieHepatitisBPertussisTetanusImpfstoff", "Diphtherie, Hepatitis B, Pertussis, Tetanus-Impfstoff", Snomed.CODE_863911006_836374004_601000221108_836381006),
    /**
     * Haemophilus influenzae B,  Poliomyelitis-Impfstoff
     */
    CODE_HaemophilusinfluenzaeBPoliomyelitisImpfstoff( "HaemophilusinfluenzaeBPoliomyelitisImpfstoff", "Haemophilus influenzae B,  Poliomyelitis-Impfstoff", Snomed.CODE_836380007_1031000221108),
    /**
     * Diphtherie, Röteln, Tetanus-Impfstoff
     */
    CODE_DiphtherieRoetelnTetanusImpfstoff( "DiphtherieRoetelnTetanusImpfstoff", "Diphtherie, Röteln, Tetanus-Impfstoff", Snomed.CODE_871729003_836388000_863911006),
    /**
     * Diphtherie, Pertussis, Poliomyelitis, Tetanus- Impfstoff
     */
    CODE_DiphtheriePertussisPoliomyelitisTetanusImpfstoff( "DiphtheriePertussisPoliomyelitisTetanusImpfstoff", "Diphtherie, Pertussis, Poliomyelitis, Tetanus- Impfstoff", Snomed.CODE_871878002),
    /**
     * Diphtherie, Poliomyelitis, Tetanus-Impfstoff
     */
    CODE_DiphtheriePoliomyelitisTetanusImpfstoff( "DiphtheriePoliomyelitisTetanusImpfstoff", "Diphtherie, Poliomyelitis, Tetanus-Impfstoff", Snomed.CODE_871837004),
    /**
     * Masern, Mumps, Röteln, Varicella-Impfstoff
     */
    CODE_MasernMumpsRoetelnVaricellaImpfstoff( "MasernMumpsRoetelnVaricellaImpfstoff", "Masern, Mumps, Röteln, Varicella-Impfstoff", Snomed.CODE_871908002),
    /**
     * Masern, Röteln-Impfstoff
     */
    CODE_MasernRoetelnImpfstoff( "MasernRoetelnImpfstoff", "Masern, Röteln-Impfstoff", Snomed.CODE_836382004_836388000),
    /**
     * Masern, Mumps, Röteln (MMR) - Impfstoff
     */
    CODE_MasernMumpsRoetelnMMRImpfstoff( "MasernMumpsRoetelnMMRImpfstoff", "Masern, Mumps, Röteln (MMR) - Impfstoff", Snomed.CODE_871831003),
    /**
     * Masern, Mumps-Impfstoff
     */
    CODE_MasernMumpsImpfstoff( "MasernMumpsImpfstoff", "Masern, Mumps-Impfstoff", Snomed.CODE_836498007_836382004),
    /**
     * Hepatitis A und B-Impfstoff
     */
    CODE_HepatitisAundBImpfstoff( "HepatitisAundBImpfstoff", "Hepatitis A und B-Impfstoff", Snomed.CODE_871803007),
    /**
     * Tetanus, Diphtherie-Impfstoff
     */
    CODE_TetanusDiphtherieImpfstoff( "TetanusDiphtherieImpfstoff", "Tetanus, Diphtherie-Impfstoff", Snomed.CODE_871826000),
    /**
     * Pneumokokken, Haemophilus influenzae B-Impfstoff
     */
    CODE_PneumokokkenHaemophilusinfluenzaeBImpfstoff( "PneumokokkenHaemophilusinfluenzaeBImpfstoff", "Pneumokokken, Haemophilus influenzae B-Impfstoff", Snomed.CODE_836398006_836380007),
    /**
     * Haemophilus influenzae B, Meningokokken C-Impfstoff
     */
    CODE_HaemophilusinfluenzaeBMeningokokkenCImpfstoff( "HaemophilusinfluenzaeBMeningokokkenCImpfstoff", "Haemophilus influenzae B, Meningokokken C-Impfstoff", Snomed.CODE_836500008),
    /**
     * Haemophilus influenzae B, Pertussis-Impfstoff
     */
    CODE_HaemophilusinfluenzaeBPertussisImpfstoff( "HaemophilusinfluenzaeBPertussisImpfstoff", "Haemophilus influenzae B, Pertussis-Impfstoff", Snomed.CODE_836380007_601000221108),
    /**
     * Cholera, Typhus-Impfstoff
     */
    CODE_CholeraTyphusImpfstoff( "CholeraTyphusImpfstoff", "Cholera, Typhus-Impfstoff", Snomed.CODE_836383009_836390004),
    /**
     * Japanische Enzephalitis-Impfstoff
     */
    CODE_JapanischeEnzephalitisImpfstoff( "JapanischeEnzephalitisImpfstoff", "Japanische Enzephalitis-Impfstoff", Snomed.CODE_836378001),
    /**
     * FSME-Impfstoff
     */
    CODE_FSMEImpfstoff( "FSMEImpfstoff", "FSME-Impfstoff", Snomed.CODE_836403007),
    /**
     * Mumps-Impfstoff
     */
    CODE_MumpsImpfstoff( "MumpsImpfstoff", "Mumps-Impfstoff", Snomed.CODE_871738001),
    /**
     * Polio-Impfstoff
     */
    CODE_PolioImpfstoff( "PolioImpfstoff", "Polio-Impfstoff", Snomed.CODE_1031000221108),
    /**
     * Rota-Impfstoff
     */
    CODE_RotaImpfstoff( "RotaImpfstoff", "Rota-Impfstoff", Snomed.CODE_836387005),
    /**
     * Tollwut-Impfstoff
     */
    CODE_TollwutImpfstoff( "TollwutImpfstoff", "Tollwut-Impfstoff", Snomed.CODE_836393002),
    /**
     * Herpes Zoster-Totimpfstoff
     */
    CODE_HerpesZosterTotimpfstoff( "HerpesZosterTotimpfstoff", "Herpes Zoster-Totimpfstoff", Snomed.CODE_836495005),
    /**
     * Pockenimpfstoff
     */
    CODE_Pockenimpfstoff( "Pockenimpfstoff", "Pockenimpfstoff", Snomed.CODE_836389008),
    /**
     * HPV Impfstoff
     */
    CODE_HPVImpfstoff( "HPVImpfstoff", "HPV Impfstoff", Snomed.CODE_836379009),
    /**
     * Gelbfieberimpfstoff
     */
    CODE_Gelbfieberimpfstoff( "Gelbfieberimpfstoff", "Gelbfieberimpfstoff", Snomed.CODE_836385002),
    /**
     * Rötelnimpfstoff
     */
    CODE_Roetelnimpfstoff( "Roetelnimpfstoff", "Rötelnimpfstoff", Snomed.CODE_836388000),
    /**
     * Masernimpfstoff
     */
    CODE_Masernimpfstoff( "Masernimpfstoff", "Masernimpfstoff", Snomed.CODE_836382004),
    /**
     * Hepatitis A Impfstoff
     */
    CODE_HepatitisAImpfstoff( "HepatitisAImpfstoff", "Hepatitis A Impfstoff", Snomed.CODE_836375003),
    /**
     * Hepatitis B Impfstoff
     */
    CODE_HepatitisBImpfstoff( "HepatitisBImpfstoff", "Hepatitis B Impfstoff", Snomed.CODE_836374004),
    /**
     * Influenzaimpfstoff
     */
    CODE_Influenzaimpfstoff( "Influenzaimpfstoff", "Influenzaimpfstoff", Snomed.CODE_836377006),
    /**
     * Typhusimpfstoff
     */
    CODE_Typhusimpfstoff( "Typhusimpfstoff", "Typhusimpfstoff", Snomed.CODE_836390004),
    /**
     * Tuberkuloseimpfstoff
     */
    CODE_Tuberkuloseimpfstoff( "Tuberkuloseimpfstoff", "Tuberkuloseimpfstoff", Snomed.CODE_836402002),
    /**
     * Tetanusimpfstoff
     */
    CODE_Tetanusimpfstoff( "Tetanusimpfstoff", "Tetanusimpfstoff", Snomed.CODE_863911006),
    /**
     * Pneumokokkenimpfstoff
     */
    CODE_Pneumokokkenimpfstoff( "Pneumokokkenimpfstoff", "Pneumokokkenimpfstoff", Snomed.CODE_836398006),
    /**
     * Pestimpfstoff
     */
    CODE_Pestimpfstoff( "Pestimpfstoff", "Pestimpfstoff", Snomed.CODE_840549009),
    /**
     * Pertussisimpfstoff
     */
    CODE_Pertussisimpfstoff( "Pertussisimpfstoff", "Pertussisimpfstoff", Snomed.CODE_601000221108),
    /**
     * Meningokokkenimpfstoff
     */
    CODE_Meningokokkenimpfstoff( "Meningokokkenimpfstoff", "Meningokokkenimpfstoff", Snomed.CODE_836401009),
    /**
     * Haemophilus influenzae B Impfstoff
     */
    CODE_HaemophilusinfluenzaeBImpfstoff( "HaemophilusinfluenzaeBImpfstoff", "Haemophilus influenzae B Impfstoff", Snomed.CODE_836380007),
    /**
     * Diphtherieimpfstoff
     */
    CODE_Diphtherieimpfstoff( "Diphtherieimpfstoff", "Diphtherieimpfstoff", Snomed.CODE_836381006),
    /**
     * Choleraimpfstoff
     */
    CODE_Choleraimpfstoff( "Choleraimpfstoff", "Choleraimpfstoff", Snomed.CODE_836383009),
    /**
     * Milzbrandimpfstoff
     */
    CODE_Milzbrandimpfstoff( "Milzbrandimpfstoff", "Milzbrandimpfstoff", Snomed.CODE_836384003),
    /**
     * Immunglobuline, normal human
     */
    CODE_Immunglobulinenormalhuman( "Immunglobulinenormalhuman", "Immunglobuline, normal human", Snomed.CODE_714569001),
    /**
     * Anti-D(rh)-Immunglobulin
     */
    CODE_AntiDrhImmunglobulin( "AntiDrhImmunglobulin", "Anti-D(rh)-Immunglobulin", Snomed.CODE_786224004),
    /**
     * Tetanus-Immunglobulin
     */
    CODE_TetanusImmunglobulin( "TetanusImmunglobulin", "Tetanus-Immunglobulin", Snomed.CODE_384706007),
    /**
     * Varicella/Zoster-Immunglobulin
     */
    CODE_VaricellaZosterImmunglobulin( "VaricellaZosterImmunglobulin", "Varicella/Zoster-Immunglobulin", Snomed.CODE_62294009),
    /**
     * Hepatitis-B-Immunglobulin
     */
    CODE_HepatitisBImmunglobulin( "HepatitisBImmunglobulin", "Hepatitis-B-Immunglobulin", Snomed.CODE_9542007),
    /**
     * Tollwut-Immunglobulin
     */
    CODE_TollwutImmunglobulin( "TollwutImmunglobulin", "Tollwut-Immunglobulin", Snomed.CODE_80834004),
    /**
     * Cytomegalievirus-Immunglobulin
     */
    CODE_CytomegalievirusImmunglobulin( "CytomegalievirusImmunglobulin", "Cytomegalievirus-Immunglobulin", Snomed.CODE_9778000),
    /**
     * Palivizumab
     */
    CODE_Palivizumab( "Palivizumab", "Palivizumab", Snomed.CODE_108725001),
    /**
     * Bezlotoxumab
     */
    CODE_Bezlotoxumab( "Bezlotoxumab", "Bezlotoxumab", Snomed.CODE_763703008),
    /**
     * Brucelloseimpfstoff
     */
    CODE_Brucelloseimpfstoff( "Brucelloseimpfstoff", "Brucelloseimpfstoff", Snomed.CODE_7230005),
    /**
     * Herpes Zoster-Lebendimpfstoff
     */
    CODE_HerpesZosterLebendimpfstoff( "HerpesZosterLebendimpfstoff", "Herpes Zoster-Lebendimpfstoff"),
    /**
     * Sonstiger Impfstoff (hier nicht gelistet)
     */
    CODE_SonstigerImpfstoffhiernichtgelistet( "SonstigerImpfstoffhiernichtgelistet", "Sonstiger Impfstoff (hier nicht gelistet)", Snomed.CODE_787859002)
    /**
     * The semicolon closes the entry list. Kotlin requires it because the enum body goes on to
     * declare the companion object, and the file does not compile without it. New entries belong
     * above this line, each separated from the next by a comma.
     */
    ;

    /**
     * The companion holds the only lookup, so it is called on the type itself, as
     * KbvCsMioVaccinationVaccineGerman.from(text), with no instance needed.
     */
    companion object {

        /**
         * Scans values() in declaration order and returns the first entry whose code equals the
         * argument exactly, or null when none does. The comparison is case-sensitive and does not
         * trim, so Rotaimpfstoff or a padded string returns null. An empty string also returns
         * null, since no entry has an empty code. Display text does not match either: Röteln,
         * Mumps-Impfstoff returns null, while RoetelnMumpsImpfstoff returns
         * CODE_RoetelnMumpsImpfstoff. values() builds a fresh array on each call, and the search
         * is linear in the number of entries. No two entries share a code; if a duplicate were
         * added, the earlier one would win.
         */
        fun from(code: String) = values().firstOrNull { it.code == code }

    }

}
