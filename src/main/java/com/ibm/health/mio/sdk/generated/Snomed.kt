/*
 * Relates SNOMED CT concepts (single codes, '+'-joined code lists and post-coordinated
 * expressions) to display texts and, where given, to a constant of one of several Kbv code types,
 * with lookup in both directions. Each constant stores its SNOMED code string, a display text and
 * a nullable kbv link, and forward use reads these fields directly. The companion object resolves
 * a raw SNOMED string by scanning every constant. It resolves a kbv value by reading that value's
 * code and looking it up in one of six lazily built maps. Those maps are separate literals, not
 * derived from the kbv fields, so when entries change both directions must be kept in step.
 */
package com.ibm.health.mio.sdk.generated

/*
    This Enum contains predefined values from their corresponding SNOMED Value Sets.
*/

enum class Snomed(
    val code: String,
    val display: String,
    val kbv: KbvCodeProtocol? = null
) {


    /**
     * A constant's name is CODE_ followed by its code, with every non-digit separator turned into
     * an underscore; code "2115003" gives CODE_2115003. Arguments are passed by name. kbv defaults
     * to null when omitted, but every entry here passes it explicitly. This entry and the next are
     * the two values of preventiveCheckUpCodeMap, so from(KbvCsMioZaebPreventiveCheckUpGerman)
     * returns this one when the argument's code equals "IndividualprophylaxeKind".
     */
    CODE_2115003(
        code = "2115003",
        display = "Dental prophylaxis, children (procedure)",
        kbv = KbvCsMioZaebPreventiveCheckUpGerman.CODE_IndividualprophylaxeKind
    ),

    /**
     * This is the second of the two preventiveCheckUpCodeMap targets. The reverse lookup succeeds
     * only if the kbv value's code equals "ZahnaerztlicheUntersuchungErwachsen" exactly, compared
     * case-sensitively; any other code gives null.
     */
    CODE_63963009(
        code = "63963009",
        display = "Dental prophylaxis, adult (procedure)",
        kbv = KbvCsMioZaebPreventiveCheckUpGerman.CODE_ZahnaerztlicheUntersuchungErwachsen
    ),

    /**
     * This constant and the next three point kbv at
     * KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman. No from overload is
     * declared for that type, so these four are reached only by SNOMED code, e.g.
     * from("268376005"), while their kbv field still gives the link from Snomed to kbv.
     */
    CODE_268376005(
        code = "268376005",
        display = "Mantoux: positive (finding)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman.CODE_TuberkuloseMendelMantouxTestpositiv
    ),

    CODE_268375009(
        code = "268375009",
        display = "Mantoux: negative (finding)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman.CODE_TuberkuloseMendelMantouxTestnegativ
    ),

    /**
     * The interferon gamma assay results share the tuberculin kbv type with the Mantoux results
     * above. They are separate from the antibody presence tests near the end of the enum, which
     * use KbvCsMioVaccinationLabImmunereactionTestPresenceGerman and have their own reverse map.
     */
    CODE_440662009(
        code = "440662009",
        display = "Interferon gamma assay positive (finding)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman.CODE_TuberkuloseInterferongammaassaypositiv
    ),

    CODE_440661002(
        code = "440661002",
        display = "Interferon gamma assay negative (finding)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceTuberculinGerman.CODE_TuberkuloseInterferongammaassaynegativ
    ),

    /**
     * The immunoglobulin and antibody products from here to CODE_763703008 link to
     * KbvCsMioVaccinationVaccineGerman, the same kbv type as the vaccines further down. The
     * companion declares no map for that type, so for all of these the link runs from Snomed to
     * kbv, and a kbv value of this type cannot be turned back into a constant here.
     */
    CODE_714569001(
        code = "714569001",
        display = "Product containing normal immunoglobulin human (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Immunglobulinenormalhuman
    ),

    CODE_786224004(
        code = "786224004",
        display = "Product containing human anti-D immunoglobulin (medicinal product)|",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_AntiDrhImmunglobulin
    ),

    CODE_384706007(
        code = "384706007",
        display = "Product containing tetanus antitoxin (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_TetanusImmunglobulin
    ),

    CODE_62294009(
        code = "62294009",
        display = "Product containing Varicella-zoster virus antibody (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_VaricellaZosterImmunglobulin
    ),

    CODE_9542007(
        code = "9542007",
        display = "Product containing Hepatitis B surface antigen immunoglobulin (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HepatitisBImmunglobulin
    ),

    CODE_80834004(
        code = "80834004",
        display = "Product containing rabies human immune globulin (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_TollwutImmunglobulin
    ),

    CODE_9778000(
        code = "9778000",
        display = "Product containing Cytomegalovirus antibody (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_CytomegalievirusImmunglobulin
    ),

    CODE_108725001(
        code = "108725001",
        display = "Product containing palivizumab (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Palivizumab
    ),

    CODE_763703008(
        code = "763703008",
        display = "Product containing bezlotoxumab (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Bezlotoxumab
    ),

    /**
     * This constant and the next four are the five values of sourceOfInformationCodeMap, one per
     * key. A new source-of-information entry is only reachable from its kbv value once it is also
     * added to that map.
     */
    CODE_261665006(
        code = "261665006",
        display = "Unknown (qualifier value)",
        kbv = KbvCsMioVaccinationSourceOfInformationGerman.CODE_Unbekannt
    ),

    CODE_394863008(
        code = "394863008",
        display = "Non-family member (person)",
        kbv = KbvCsMioVaccinationSourceOfInformationGerman.CODE_SonstigePerson
    ),

    CODE_125677006(
        code = "125677006",
        display = "Relative (person)",
        kbv = KbvCsMioVaccinationSourceOfInformationGerman.CODE_Angehoeriger
    ),

    /**
     * This is distinct from CODE_309343006. This constant links to a source-of-information value
     * whose map key is "ArztAerztin", while that one links to an author-speciality value keyed
     * "arztaerztin". The keys differ in case and live in different maps, so each overload returns
     * its own constant.
     */
    CODE_158965000(
        code = "158965000",
        display = "Medical practitioner (occupation)",
        kbv = KbvCsMioVaccinationSourceOfInformationGerman.CODE_ArztAerztin
    ),

    CODE_116154003(
        code = "116154003",
        display = "Patient (person)",
        kbv = KbvCsMioVaccinationSourceOfInformationGerman.CODE_Patient
    ),

    /**
     * This is the only constant linked to
     * KbvCsMioVaccinationIhexdsAuthorspecialityRestrictedGerman, and the only value in
     * authorSpecialityCodeMap.
     */
    CODE_309343006(
        code = "309343006",
        display = "Physician (occupation)",
        kbv = KbvCsMioVaccinationIhexdsAuthorspecialityRestrictedGerman.CODE_arztaerztin
    ),

    /**
     * The prior-disease entries from here to CODE_27836007 all link to
     * KbvCsMioVaccinationPriorDiseaseGerman. There are twelve constants but only ten distinct kbv
     * values, because three hepatitis B entries share one, so priorDiseaseCodeMap has ten keys.
     */
    CODE_40733004(
        code = "40733004",
        display = "Infectious disease (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_Infektionskrankheitunspezifiziert
    ),

    CODE_16541001(
        code = "16541001",
        display = "Yellow fever (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_Gelbfieber
    ),

    CODE_16901001(
        code = "16901001",
        display = "Central European encephalitis (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_FSMEZentraleuropaeischeFruehsommerMeningoenzephalitis
    ),

    /**
     * This constant, CODE_235869004 and CODE_186639003 all set kbv to CODE_HepatitisB. The reverse
     * map picks CODE_186639003 for that value, so a round trip through kbv changes this code:
     * 76795007 goes to HepatitisB, which comes back as 186639003.
     */
    CODE_76795007(
        code = "76795007",
        display = "Acute type B viral hepatitis (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_HepatitisB
    ),

    CODE_235869004(
        code = "235869004",
        display = "Chronic viral hepatitis B with hepatitis D (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_HepatitisB
    ),

    /**
     * This is the constant that priorDiseaseCodeMap returns for the shared "HepatitisB" key, so
     * all three hepatitis B disorders come back from a kbv lookup as this one.
     */
    CODE_186639003(
        code = "186639003",
        display = "Chronic viral hepatitis B without delta-agent (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_HepatitisB
    ),

    CODE_25102003(
        code = "25102003",
        display = "Acute type A viral hepatitis (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_HepatitisA
    ),

    CODE_36653000(
        code = "36653000",
        display = "Rubella (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_Roeteln
    ),

    CODE_36989005(
        code = "36989005",
        display = "Mumps (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_Mumps
    ),

    CODE_14189004(
        code = "14189004",
        display = "Measles (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_Masern
    ),

    CODE_38907003(
        code = "38907003",
        display = "Varicella (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_VarizellenWindpocken
    ),

    CODE_27836007(
        code = "27836007",
        display = "Pertussis (disorder)",
        kbv = KbvCsMioVaccinationPriorDiseaseGerman.CODE_PertussisKeuchhusten
    ),

    /**
     * Both COVID-19 vaccine entries, this one and CODE_1119349007, link to CODE_Covid19Impfstoff.
     * Because the relation is many-to-one, the kbv value alone does not tell which of the two
     * SNOMED products was recorded, so keep the Snomed constant where that difference matters.
     */
    CODE_1119305005(
        code = "1119305005",
        display = "Vaccine product containing only Severe acute respiratory syndrome coronavirus 2 antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Covid19Impfstoff
    ),

    CODE_1119349007(
        code = "1119349007",
        display = "Vaccine product containing only Severe acute respiratory syndrome coronavirus 2 messenger ribonucleic acid (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Covid19Impfstoff
    ),

    /**
     * Combination vaccines that have a single SNOMED concept, like this one, carry a plain numeric
     * code. Combinations written as several concepts join their codes with '+' instead; see
     * CODE_836498007_836388000.
     */
    CODE_871875004(
        code = "871875004",
        display = "Vaccine product containing only Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_PertussisgereinigtesAntigenKombinationenmitToxoidenPertussisTetanusDiphtherieImpfstoff
    ),

    /**
     * The generic vaccine product concept links to the kbv value for vaccines not listed
     * elsewhere. from(String) returns it only for "787859002" and never as a fallback for unknown
     * codes, which give null.
     */
    CODE_787859002(
        code = "787859002",
        display = "Vaccine product (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_SonstigerImpfstoffhiernichtgelistet
    ),

    CODE_37146000(
        code = "37146000",
        display = "Typhus vaccine (product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_TyphusexanthematicusImpfstoff
    ),

    /**
     * kbv is null here, so code that reads kbv must handle null. No reverse map refers to this
     * constant, so from(String) with "2221000221107" is the only lookup in this file that returns
     * it.
     */
    CODE_2221000221107(
        code = "2221000221107",
        display = "Vaccine product containing only live attenuated Human alphaherpesvirus 3 antigen (medicinal product)",
        kbv = null
    ),

    /**
     * The code joins two SNOMED concepts with '+', and the name replaces '+' with '_'.
     * from(String) compares whole strings, so "836498007+836388000" matches. The reversed
     * "836388000+836498007" does not, nor does either part with added spaces. from("836388000")
     * alone returns CODE_836388000, a different constant.
     */
    CODE_836498007_836388000(
        code = "836498007+836388000",
        display = "Vaccine product containing Mumps orthorubulavirus antigen (medicinal product) + Vaccine product containing Rubella virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_RoetelnMumpsImpfstoff
    ),

    /**
     * This code starts with the complete code of
     * CODE_871729003_836380007_601000221108_863911006_836374004 and adds 871871008. Because
     * from(String) tests equality, not prefixes, the five-part string returns only that other
     * constant. This one is found only with all six parts in this order.
     */
    CODE_871729003_836380007_601000221108_863911006_836374004_871871008(
        code = "871729003+836380007+601000221108+863911006+836374004+871871008",
        display = "Vaccine product containing only Corynebacterium diphtheriae antigen (medicinal product) + Vaccine product containing Haemophilus influenzae type B antigen (medicinal product) + Vaccine product containing Bordetella pertussis antigen (medicinal product) + Vaccine product containing Clostridium tetani antigen (medicinal product) + Vaccine product containing Hepatitis B virus antigen (medicinal product) + Vaccine product containing only Neisseria meningitidis serogroup A and C antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieHaemophilusinfluenzaeBPertussisTetanusHepatitisBMeningokokkenACImpfstoff
    ),

    CODE_871891001(
        code = "871891001",
        display = "Vaccine product containing only acellular Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Hepatitis B virus and inactivated whole Human poliovirus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtheriePertussisPoliomyelitisTetanusHepatitisBImpfstoff
    ),

    /**
     * This is the five-part variant without 871871008. Its kbv constant likewise lacks the
     * meningococcal part that the six-part entry above carries.
     */
    CODE_871729003_836380007_601000221108_863911006_836374004(
        code = "871729003+836380007+601000221108+863911006+836374004",
        display = "Vaccine product containing only Corynebacterium diphtheriae antigen (medicinal product) + Vaccine product containing Haemophilus influenzae type B antigen (medicinal product) + Vaccine product containing Bordetella pertussis antigen (medicinal product) + Vaccine product containing Clostridium tetani antigen (medicinal product) + Vaccine product containing Hepatitis B virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieHaemophilusinfluenzaeBPertussisTetanusHepatitisBImpfstoff
    ),

    CODE_871804001(
        code = "871804001",
        display = "Vaccine product containing only Hepatitis A virus and Salmonella enterica subspecies enterica serovar Typhi antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_TyphusHepatitisAImpfstoff
    ),

    CODE_871895005(
        code = "871895005",
        display = "Vaccine product containing only Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Haemophilus influenzae type B and Hepatitis B virus and Human poliovirus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieHaemophilusinfluenzaeBPertussisPoliomyelitisTetanusHepatitisBImpfstoff
    ),

    CODE_871806004(
        code = "871806004",
        display = "Vaccine product containing only Haemophilus influenzae type B and Hepatitis B virus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HaemophilusinfluenzaeBHepatitisBImpfstoff
    ),

    CODE_871729003_836374004_863911006(
        code = "871729003+836374004+863911006",
        display = "Vaccine product containing only Corynebacterium diphtheriae antigen (medicinal product) + Vaccine product containing Hepatitis B virus antigen (medicinal product) + Vaccine product containing Clostridium tetani antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieHepatitisBTetanusImpfstoff
    ),

    CODE_871887006(
        code = "871887006",
        display = "Vaccine product containing only Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Haemophilus influenzae type B and Human poliovirus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieHaemophilusinfluenzaeBPertussisPoliomyelitisTetanusImpfstoff
    ),

    /**
     * The diphtheria part here is 836381006, whose display reads "containing Corynebacterium
     * diphtheriae antigen". The other '+' codes with diphtheria use 871729003, whose display reads
     * "containing only". A string built with the other diphtheria code will not match this
     * constant.
     */
    CODE_863911006_836374004_601000221108_836381006(
        code = "863911006+836374004+601000221108+836381006",
        display = "Vaccine product containing Clostridium tetani antigen (medicinal product) + Vaccine product containing Hepatitis B virus antigen (medicinal product) + Vaccine product containing Bordetella pertussis antigen (medicinal product) + Vaccine product containing Corynebacterium diphtheriae antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieHepatitisBPertussisTetanusImpfstoff
    ),

    /**
     * 1031000221108 appears here as a part and also alone as CODE_1031000221108, a separate
     * constant with its own kbv. from(String) never maps a part to the standalone constant or
     * back.
     */
    CODE_836380007_1031000221108(
        code = "836380007+1031000221108",
        display = "Vaccine product containing Haemophilus influenzae type B antigen (medicinal product) + Vaccine product containing Human poliovirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HaemophilusinfluenzaeBPoliomyelitisImpfstoff
    ),

    CODE_871729003_836388000_863911006(
        code = "871729003+836388000+863911006",
        display = "Vaccine product containing only Corynebacterium diphtheriae antigen (medicinal product) + Vaccine product containing Rubella virus antigen (medicinal product) + Vaccine product containing Clostridium tetani antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtherieRoetelnTetanusImpfstoff
    ),

    CODE_871878002(
        code = "871878002",
        display = "Vaccine product containing only Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Human poliovirus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtheriePertussisPoliomyelitisTetanusImpfstoff
    ),

    CODE_871837004(
        code = "871837004",
        display = "Vaccine product containing only Clostridium tetani and Corynebacterium diphtheriae and Human poliovirus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_DiphtheriePoliomyelitisTetanusImpfstoff
    ),

    /**
     * A single number such as 871908002 names the whole four-antigen product, while the
     * measles/rubella and measles/mumps entries below use '+' lists. A lookup must use whichever
     * form the entry stores, because the two forms are never translated into each other.
     */
    CODE_871908002(
        code = "871908002",
        display = "Vaccine product containing only Human alphaherpesvirus 3 and Measles morbillivirus and Mumps orthorubulavirus and Rubella virus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_MasernMumpsRoetelnVaricellaImpfstoff
    ),

    CODE_836382004_836388000(
        code = "836382004+836388000",
        display = "Vaccine product containing Measles morbillivirus antigen (medicinal product) + Vaccine product containing Rubella virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_MasernRoetelnImpfstoff
    ),

    CODE_871831003(
        code = "871831003",
        display = "Vaccine product containing only Measles morbillivirus and Mumps orthorubulavirus and Rubella virus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_MasernMumpsRoetelnMMRImpfstoff
    ),

    CODE_836498007_836382004(
        code = "836498007+836382004",
        display = "Vaccine product containing Mumps orthorubulavirus antigen (medicinal product) + Vaccine product containing Measles morbillivirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_MasernMumpsImpfstoff
    ),

    CODE_871803007(
        code = "871803007",
        display = "Vaccine product containing only Hepatitis A and Hepatitis B virus antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HepatitisAundBImpfstoff
    ),

    /**
     * The tetanus/diphtheria pair is stored as one numeric concept here.
     * CODE_871729003_836374004_863911006 combines the same two antigens with hepatitis B as a '+'
     * list.
     */
    CODE_871826000(
        code = "871826000",
        display = "Vaccine product containing only Clostridium tetani and Corynebacterium diphtheriae antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_TetanusDiphtherieImpfstoff
    ),

    CODE_836398006_836380007(
        code = "836398006+836380007",
        display = "Vaccine product containing Streptococcus pneumoniae antigen (medicinal product) + Vaccine product containing Haemophilus influenzae type B antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_PneumokokkenHaemophilusinfluenzaeBImpfstoff
    ),

    CODE_836500008(
        code = "836500008",
        display = "Vaccine product containing only Haemophilus influenzae type B and Neisseria meningitidis serogroup C antigens (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HaemophilusinfluenzaeBMeningokokkenCImpfstoff
    ),

    CODE_836380007_601000221108(
        code = "836380007+601000221108",
        display = "Vaccine product containing Haemophilus influenzae type B antigen (medicinal product) + Vaccine product containing Bordetella pertussis antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HaemophilusinfluenzaeBPertussisImpfstoff
    ),

    CODE_836383009_836390004(
        code = "836383009+836390004",
        display = "Vaccine product containing Vibrio cholerae antigen (medicinal product) + Vaccine product containing Salmonella enterica subspecies enterica serovar Typhi antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_CholeraTyphusImpfstoff
    ),

    CODE_836378001(
        code = "836378001",
        display = "Vaccine product containing Japanese encephalitis virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_JapanischeEnzephalitisImpfstoff
    ),

    CODE_836403007(
        code = "836403007",
        display = "Vaccine product containing Tick-borne encephalitis virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_FSMEImpfstoff
    ),

    CODE_871738001(
        code = "871738001",
        display = "Vaccine product containing only live attenuated Mumps orthorubulavirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_MumpsImpfstoff
    ),

    CODE_1031000221108(
        code = "1031000221108",
        display = "Vaccine product containing Human poliovirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_PolioImpfstoff
    ),

    CODE_836387005(
        code = "836387005",
        display = "Vaccine product containing Rotavirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_RotaImpfstoff
    ),

    CODE_836393002(
        code = "836393002",
        display = "Vaccine product containing Rabies lyssavirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_TollwutImpfstoff
    ),

    /**
     * 836495005 (any Human alphaherpesvirus 3 antigen) is a different constant from
     * CODE_2221000221107 (live attenuated only). Only this one has a kbv link, so converting a kbv
     * value back never yields the live attenuated entry.
     */
    CODE_836495005(
        code = "836495005",
        display = "Vaccine product containing Human alphaherpesvirus 3 antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HerpesZosterTotimpfstoff
    ),

    CODE_836389008(
        code = "836389008",
        display = "Vaccine product containing Vaccinia virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Pockenimpfstoff
    ),

    CODE_836379009(
        code = "836379009",
        display = "Vaccine product containing Human papillomavirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HPVImpfstoff
    ),

    CODE_836385002(
        code = "836385002",
        display = "Vaccine product containing Yellow fever virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Gelbfieberimpfstoff
    ),

    /**
     * 836388000 is also a part of CODE_836498007_836388000, CODE_871729003_836388000_863911006 and
     * CODE_836382004_836388000. Splitting those codes on '+' would give this constant's code, but
     * nothing in this file performs such a split.
     */
    CODE_836388000(
        code = "836388000",
        display = "Vaccine product containing Rubella virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Roetelnimpfstoff
    ),

    CODE_836382004(
        code = "836382004",
        display = "Vaccine product containing Measles morbillivirus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Masernimpfstoff
    ),

    CODE_836375003(
        code = "836375003",
        display = "Vaccine product containing Hepatitis A virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HepatitisAImpfstoff
    ),

    CODE_836374004(
        code = "836374004",
        display = "Vaccine product containing Hepatitis B virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HepatitisBImpfstoff
    ),

    CODE_836377006(
        code = "836377006",
        display = "Vaccine product containing Influenza virus antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Influenzaimpfstoff
    ),

    CODE_836390004(
        code = "836390004",
        display = "Vaccine product containing Salmonella enterica subspecies enterica serovar Typhi antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Typhusimpfstoff
    ),

    CODE_836402002(
        code = "836402002",
        display = "Vaccine product containing live attenuated Mycobacterium bovis antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Tuberkuloseimpfstoff
    ),

    CODE_863911006(
        code = "863911006",
        display = "Vaccine product containing Clostridium tetani antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Tetanusimpfstoff
    ),

    CODE_836398006(
        code = "836398006",
        display = "Vaccine product containing Streptococcus pneumoniae antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Pneumokokkenimpfstoff
    ),

    CODE_840549009(
        code = "840549009",
        display = "Vaccine product containing Yersinia pestis antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Pestimpfstoff
    ),

    CODE_601000221108(
        code = "601000221108",
        display = "Vaccine product containing Bordetella pertussis antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Pertussisimpfstoff
    ),

    CODE_836401009(
        code = "836401009",
        display = "Vaccine product containing Neisseria meningitidis antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Meningokokkenimpfstoff
    ),

    CODE_836380007(
        code = "836380007",
        display = "Vaccine product containing Haemophilus influenzae type B antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_HaemophilusinfluenzaeBImpfstoff
    ),

    CODE_836381006(
        code = "836381006",
        display = "Vaccine product containing Corynebacterium diphtheriae antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Diphtherieimpfstoff
    ),

    CODE_836383009(
        code = "836383009",
        display = "Vaccine product containing Vibrio cholerae antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Choleraimpfstoff
    ),

    CODE_836384003(
        code = "836384003",
        display = "Vaccine product containing Bacillus anthracis antigen (medicinal product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Milzbrandimpfstoff
    ),

    /**
     * The code is a post-coordinated expression: a focus concept, then ':' and comma-separated
     * attribute=value pairs, matching the display text. Every separator becomes '_' in the name,
     * so "363787002:246093002=259858000,…" gives CODE_363787002_246093002_259858000_…. The
     * thirteen antibody presence constants from here to CODE_…120850003_… are the thirteen values
     * of immunereactionTestPresenceCodeMap.
     */
    CODE_363787002_246093002_259858000_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:246093002=259858000,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity) : Component (attribute) = Varicella-zoster virus antibody (substance) , Time aspect (attribute) = Single point in time (qualifier value) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_VarizellenAntikoerpernachweis
    ),

    /**
     * This expression has the same attributes as the varicella one, but Time aspect (370134009) is
     * listed before Component (246093002). from(String) does no parsing, so the same pairs in
     * another order, or with spaces around ':' or '=', return null. The expression must be passed
     * exactly as stored.
     */
    CODE_363787002_370134009_123029007_246093002_259833005_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=259833005,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Clostridium tetani toxoid antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_TetanusAntikoerpernachweis
    ),

    CODE_363787002_370134009_123029007_246093002_120856009_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=120856009,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Human poliovirus 1 antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_PolioAntikoerpernachweis
    ),

    CODE_363787002_246093002_120662001_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:246093002=120662001,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Component (attribute)=Bordetella pertussis antibody (substance),Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_PertussisAntikoerpernachweis
    ),

    CODE_363787002_246093002_120721000_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:246093002=120721000,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Component (attribute)=Mumps virus antibody (substance),Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_MumpsAntikoerpernachweis
    ),

    CODE_363787002_370134009_123029007_246093002_120871008_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=120871008,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Neisseria meningitidis antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_MeningokokkenAntikoerpernachweis
    ),

    CODE_363787002_370134009_123029007_246093002_120969007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=120969007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Measles virus antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_MasernAntikoerpernachweis
    ),

    /**
     * This display uses " : " and " , " with spaces while the code has none. Display is never
     * compared by any lookup, so only the code string's exact characters matter.
     */
    CODE_363787002_246093002_120886002_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:246093002=120886002,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity): Component (attribute) = Haemophilus influenzae type B antibody (substance) , Time aspect (attribute) = Single point in time (qualifier value) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_HaemophilusinfluenzaeBAntikoerpernachweis
    ),

    CODE_363787002_370134009_123029007_246093002_122450004_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=122450004,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity) : Time aspect (attribute) = Single point in time (qualifier value) , Component (attribute) = Antibody to hepatitis B virus (substance) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_HepatitisBAntikoerpernachweis
    ),

    CODE_363787002_370134009_123029007_246093002_32609007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=32609007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Antibody to hepatitis A virus (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_HepatitisAAntikoerpernachweis
    ),

    /**
     * Here Component is the fourth pair rather than the first or second. Attribute order varies
     * from one of these expressions to the next, which is why callers must copy the stored string
     * verbatim.
     */
    CODE_363787002_370134009_123029007_370132008_117363000_704319004_50863008_246093002_259834004_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,370132008=117363000,704319004=50863008,246093002=259834004,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Component (attribute)=Corynebacterium diphtheriae toxoid antibody (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_DiphtherieAntikoerpernachweis
    ),

    CODE_363787002_246093002_120737006_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:246093002=120737006,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity):Component (attribute)=Rubella virus antibody (substance),Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_RoetelnAntikoerpernachweis
    ),

    /**
     * This is the only key in immunereactionTestPresenceCodeMap that ends in "bestimmung" rather
     * than "nachweis". As with every key, it must equal the kbv value's code character for
     * character.
     */
    CODE_363787002_370134009_123029007_246093002_120850003_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003(
        code = "363787002:370134009=123029007,246093002=120850003,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003",
        display = "Observable entity (observable entity) : Time aspect (attribute) = Single point in time (qualifier value) , Component (attribute) = Rabies virus antibody (substance) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)",
        kbv = KbvCsMioVaccinationLabImmunereactionTestPresenceGerman.CODE_TollwutAntikoerperbestimmung
    ),

    /**
     * This immune-status finding refines 365861007 with a single attribute pair, so its code
     * contains ':' and '=' but no ','. This constant and the next are the two values of
     * titerImmunityCodeMap.
     */
    CODE_365861007_363713009_260385009(
        code = "365861007:363713009=260385009",
        display = "Finding of immune status (finding) : Has interpretation (attribute) = Negative (qualifier value)",
        kbv = KbvCsMioVaccinationLabTiterImmunityGerman.CODE_Negativ
    ),

    CODE_365861007_363713009_10828004(
        code = "365861007:363713009=10828004",
        display = "Finding of immune status (finding) : Has interpretation (attribute) = Positive (qualifier value)",
        kbv = KbvCsMioVaccinationLabTiterImmunityGerman.CODE_Positiv
    ),

    /**
     * The ';' after the last constant ends the entry list, and Kotlin requires it before any
     * further declarations in an enum body, such as the companion object.
     */
    CODE_7230005(
        code = "7230005",
        display = "Brucella vaccine (product)",
        kbv = KbvCsMioVaccinationVaccineGerman.CODE_Brucelloseimpfstoff
    );

    /**
     * The companion holds the lookups that turn a SNOMED code string or a kbv value back into a
     * constant. Every one of them returns null rather than throwing when nothing matches.
     */
    companion object {
        /**
         * Resolves a raw SNOMED code string by case-sensitive equality with each constant's code,
         * in declaration order, and returns the first hit. No two constants share a code string,
         * so at most one can match. Each call is a linear scan, and values() builds a fresh array
         * every time.
         */
        fun from(code: String): Snomed? {
        	for (v in values()) {
        		if (v.code == code) return v
        	}
        	// Reached when no constant matches, including codes that differ from a stored one only
        	// in case, spacing or the order of '+' parts or expression attributes.
        	return null
        }

        /**
         * The overload is chosen at compile time from the argument's static type. Each overload
         * reads value.code and looks it up in the map for that type. A code absent from the map
         * yields null, so a kbv value with no SNOMED counterpart here is reported as null, not as
         * an error.
         */
        fun from(value: KbvCsMioZaebPreventiveCheckUpGerman): Snomed? {
            return preventiveCheckUpCodeMap[value.code]
        }

        /**
         * Covers the thirteen antibody presence tests. Tuberculin test values belong to a
         * different type and do not resolve to this overload.
         */
        fun from(value: KbvCsMioVaccinationLabImmunereactionTestPresenceGerman): Snomed? {
            return immunereactionTestPresenceCodeMap[value.code]
        }

        /**
         * All five source-of-information constants are reachable here, provided the passed value's
         * code equals the matching map key.
         */
        fun from(value: KbvCsMioVaccinationSourceOfInformationGerman): Snomed? {
            return sourceOfInformationCodeMap[value.code]
        }

        /**
         * The map has one entry, so any value of this type whose code is not "arztaerztin" yields
         * null.
         */
        fun from(value: KbvCsMioVaccinationIhexdsAuthorspecialityRestrictedGerman): Snomed? {
            return authorSpecialityCodeMap[value.code]
        }

        /**
         * This is not a strict inverse of the kbv field. The HepatitisB value returns
         * CODE_186639003 even when the kbv value came from another hepatitis B constant.
         */
        fun from(value: KbvCsMioVaccinationPriorDiseaseGerman): Snomed? {
            return priorDiseaseCodeMap[value.code]
        }

        /**
         * Resolves a titer immunity value to the positive or negative immune-status finding.
         */
        fun from(value: KbvCsMioVaccinationLabTiterImmunityGerman): Snomed? {
            return titerImmunityCodeMap[value.code]
        }

        /**
         * by lazy builds the map on first access and reuses it afterwards. Kotlin's default lazy
         * mode is synchronized, so concurrent first calls still build it once. A map is never
         * built if its overload is never called.
         */
        private val preventiveCheckUpCodeMap: Map<String, Snomed> by lazy {
            // Keys are compared by String equality with value.code. mapOf keeps the last pair when
            // a key repeats, so duplicate keys would silently drop entries and must be avoided.
            mapOf("IndividualprophylaxeKind" to CODE_2115003,
            	"ZahnaerztlicheUntersuchungErwachsen" to CODE_63963009
            )
        }

		private val immunereactionTestPresenceCodeMap: Map<String, Snomed> by lazy {
			// Thirteen keys, one per antibody presence constant. Each key repeats the name of that
			// constant's kbv value without the CODE_ prefix, e.g. "TetanusAntikoerpernachweis" for
			// CODE_TetanusAntikoerpernachweis.
			mapOf("VarizellenAntikoerpernachweis" to CODE_363787002_246093002_259858000_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"TetanusAntikoerpernachweis" to CODE_363787002_370134009_123029007_246093002_259833005_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"PolioAntikoerpernachweis" to CODE_363787002_370134009_123029007_246093002_120856009_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"PertussisAntikoerpernachweis" to CODE_363787002_246093002_120662001_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"MumpsAntikoerpernachweis" to CODE_363787002_246093002_120721000_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"MeningokokkenAntikoerpernachweis" to CODE_363787002_370134009_123029007_246093002_120871008_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"MasernAntikoerpernachweis" to CODE_363787002_370134009_123029007_246093002_120969007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"HaemophilusinfluenzaeBAntikoerpernachweis" to CODE_363787002_246093002_120886002_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"HepatitisBAntikoerpernachweis" to CODE_363787002_370134009_123029007_246093002_122450004_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"HepatitisAAntikoerpernachweis" to CODE_363787002_370134009_123029007_246093002_32609007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"DiphtherieAntikoerpernachweis" to CODE_363787002_370134009_123029007_370132008_117363000_704319004_50863008_246093002_259834004_370130000_705057003_704327008_119364003,
				"RoetelnAntikoerpernachweis" to CODE_363787002_246093002_120737006_370134009_123029007_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003,
				"TollwutAntikoerperbestimmung" to CODE_363787002_370134009_123029007_246093002_120850003_370132008_117363000_704319004_50863008_370130000_705057003_704327008_119364003
			)
        }

        private val sourceOfInformationCodeMap: Map<String, Snomed> by lazy {
            // The keys repeat the kbv constant names without CODE_, e.g. "Patient" for
            // CODE_Patient. A lookup works only if value.code holds exactly that text, and
            // renaming a kbv constant does not update these strings.
            mapOf("Unbekannt" to CODE_261665006,
            	"SonstigePerson" to CODE_394863008,
            	"Angehoeriger" to CODE_125677006,
            	"ArztAerztin" to CODE_158965000,
            	"Patient" to CODE_116154003
            )
        }

        private val authorSpecialityCodeMap: Map<String, Snomed> by lazy {
            // The key is all lowercase, matching CODE_arztaerztin. It is unrelated to the
            // capitalised "ArztAerztin" key in sourceOfInformationCodeMap.
            mapOf("arztaerztin" to CODE_309343006)
        }

        private val priorDiseaseCodeMap: Map<String, Snomed> by lazy {
            // Ten keys cover the twelve prior-disease constants. "HepatitisB" resolves to
            // CODE_186639003, so CODE_76795007 and CODE_235869004 cannot be returned by this
            // lookup. Changing which hepatitis B constant is the target changes every round trip
            // through this kbv value.
            mapOf("Infektionskrankheitunspezifiziert" to CODE_40733004,
                "HepatitisB" to CODE_186639003,
                "HepatitisA" to CODE_25102003,
                "PertussisKeuchhusten" to CODE_27836007,
                "Mumps" to CODE_36989005,
                "Masern" to CODE_14189004,
                "VarizellenWindpocken" to CODE_38907003,
                "Roeteln" to CODE_36653000,
                "FSMEZentraleuropaeischeFruehsommerMeningoenzephalitis" to CODE_16901001,
            	"Gelbfieber" to CODE_16541001
            )
        }

        private val titerImmunityCodeMap: Map<String, Snomed> by lazy {
            // The order of pairs does not affect lookup. "Positiv" maps to the refinement ending
            // in 10828004 and "Negativ" to the one ending in 260385009, matching the displays of
            // those constants.
            mapOf("Positiv" to CODE_365861007_363713009_10828004,
            	"Negativ" to CODE_365861007_363713009_260385009
            )
        }

    }
}
