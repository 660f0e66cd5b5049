/*
 * Holds four sample FHIR document bundles as XML text and publishes each one as a public top-level
 * String constant. The first bundle is a dental bonus record. The other three are vaccination
 * records that differ in size and in how they are formatted. Inside every bundle, resources point
 * to one another through "urn:uuid:" references that must match the fullUrl of another entry. Each
 * private raw string is read by exactly one public val further down. Nothing here parses or
 * validates the XML, so whoever reads a constant gets the text exactly as the literal and any
 * trimIndent call leave it.
 */
package com.ibm.health.mio.sdk.utils

// Example KBV MIO FHIR bundles (XML) exposed as sample data.

private val dentalBonusExampleXml = """
        <Bundle xmlns="http://hl7.org/fhir">
    <id value="ec5bf24f-e823-45d6-97c6-14e35ded0ec0" />
    <meta>
        <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_ZAEB_Bundle|1.1.0" />
    </meta>
    <identifier>
        <system value="urn:ietf:rfc:3986" />
        <value value="urn:uuid:ec5bf24f-e823-45d6-97c6-14e35ded0ec0" />
    </identifier>
    <type value="document" />
    <timestamp value="2021-01-27T12:30:02Z" />
    <entry>
        <fullUrl value="urn:uuid:2c3a4aa6-cbea-4ac1-a6e5-865b93424e0a" />
        <resource>
            <Composition>
                <id value="2c3a4aa6-cbea-4ac1-a6e5-865b93424e0a" />
                <meta>
                    <profile
                        value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_ZAEB_Composition|1.1.0" />
                </meta>
                <status value="final" />
                <type>
                    <coding>
                        <system value="http://snomed.info/sct" />
                        <version
                            value="http://snomed.info/sct/900000000000207008/version/20210131" />
                        <code value="371525003" />
                        <display value="Clinical procedure report (record artifact)" />
                    </coding>
                </type>
                <subject>
                    <reference value="urn:uuid:ba5f36ef-84e9-4a83-852b-e74dac4014ed" />
                </subject>
                <date value="2018-07-01T12:30:02Z" />
                <author>
                    <reference value="urn:uuid:2952e04f-50ec-4f27-a06d-f47a500b6998" />
                </author>
                <title value="Bonushefteintrag" />
                <section>
                    <entry>
                        <reference value="urn:uuid:321c66be-ea2e-4559-9e3d-b6f2326f2dcf" />
                    </entry>
                    <entry>
                        <reference value="urn:uuid:2071b7f6-6574-46c1-b3a9-e4ef8a93500e" />
                    </entry>
                </section>
            </Composition>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:ba5f36ef-84e9-4a83-852b-e74dac4014ed" />
        <resource>
            <Patient>
                <id value="ba5f36ef-84e9-4a83-852b-e74dac4014ed" />
                <meta>
                    <profile
                        value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_ZAEB_Patient|1.1.0" />
                </meta>
                <text>
                    <status value="extensions" />
                    <div xmlns="http://www.w3.org/1999/xhtml">
                        <p>Patient: Dr. Graf Ludger von Königsstein</p>
                    </div>
                </text>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
                            <code value="GKV" />
                        </coding>
                    </type>
                    <system value="http://fhir.de/NamingSystem/gkv/kvid-10" />
                    <value value="L234567890" />
                </identifier>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                            <code value="MR" />
                        </coding>
                    </type>
                    <system value="http://fhir.de/NamingSystem/gkv/kvid-10" />
                    <value value="123456" />
                </identifier>
                <name>
                    <use value="official" />
                    <text value="Dr. Graf Ludger von Königsstein" />
                    <family value="Graf Ludger von Königsstein">
                        <extension url="http://fhir.de/StructureDefinition/humanname-namenszusatz">
                            <valueString value="Graf" />
                        </extension>
                        <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                            <valueString value="Königsstein" />
                        </extension>
                        <extension
                            url="http://hl7.org/fhir/StructureDefinition/humanname-own-prefix">
                            <valueString value="von" />
                        </extension>
                    </family>
                    <given value="Ludger" />
                    <prefix value="Dr.">
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier">
                            <valueCode value="AC" />
                        </extension>
                    </prefix>
                </name>
                <birthDate value="1935-06-22" />
                <address>
                    <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-precinct">
                        <valueString value="Mitte" />
                    </extension>
                    <type value="both" />
                    <line value="Musterweg 42">
                        <extension
                            url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
                            <valueString value="Musterweg" />
                        </extension>
                        <extension
                            url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
                            <valueString value="42" />
                        </extension>
                        <extension
                            url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-additionalLocator">
                            <valueString value="Hinterhof" />
                        </extension>
                    </line>
                    <line value="Mitte" />
                    <city value="Berlin" />
                    <postalCode value="10787" />
                    <country value="DE" />
                </address>
            </Patient>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:2952e04f-50ec-4f27-a06d-f47a500b6998" />
        <resource>
            <Organization>
                <id value="2952e04f-50ec-4f27-a06d-f47a500b6998" />
                <meta>
                    <profile
                        value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_ZAEB_Organization|1.1.0" />
                </meta>
                <text>
                    <status value="extensions" />
                    <div xmlns="http://www.w3.org/1999/xhtml">
                        <p>Organisation - Dr. med. Hans Topp-Glücklich</p>
                    </div>
                </text>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
                            <code value="KZVA" />
                        </coding>
                    </type>
                    <system value="http://fhir.de/NamingSystem/kzbv/kzvabrechnungsnummer" />
                    <value value="123456789" />
                </identifier>
                <name value="Dr. med. Hans Topp-Glücklich" />
                <address>
                    <type value="both" />
                    <text value="Musterweg 1, 10787 Berlin, Deutschland" />
                    <line value="Musterweg 1">
                        <extension
                            url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
                            <valueString value="Musterweg" />
                        </extension>
                        <extension
                            url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
                            <valueString value="1" />
                        </extension>
                    </line>
                    <city value="Berlin" />
                    <postalCode value="10787" />
                    <country value="DE" />
                </address>
                <telecom>
                    <system value="phone" />
                    <value value="1234567890" />
                </telecom>
                <telecom>
                    <system value="fax" />
                    <value value="1234567890" />
                </telecom>
                <telecom>
                    <system value="email" />
                    <value value="testemail@example.com" />
                </telecom>
                <telecom>
                    <system value="pager" />
                    <value value="1234567890" />
                </telecom>
                <telecom>
                    <system value="url" />
                    <value value="http://www.hl7.org/Special/committees/pafm/index.cfm" />
                </telecom>
                <telecom>
                    <system value="sms" />
                    <value value="1234567890" />
                </telecom>
                <telecom>
                    <system value="other" />
                    <value value="@other" />
                </telecom>
            </Organization>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:2071b7f6-6574-46c1-b3a9-e4ef8a93500e" />
        <resource>
            <Observation>
                <id value="2071b7f6-6574-46c1-b3a9-e4ef8a93500e" />
                <meta>
                    <profile
                        value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_ZAEB_Observation_Gapless_Documentation|1.1.0" />
                </meta>
                <text>
                    <status value="extensions" />
                    <div xmlns="http://www.w3.org/1999/xhtml">
                        <p>lückenlose Dokumentation</p>
                    </div>
                </text>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_ZAEB_Disclaimer">
                    <valueString
                        value="Die Vertragsparteien sind sich einig, dass der Zahnarzt im Nachhinein für eine falsche Jahresangabe nicht haftbar gemacht werden kann, wenn die Krankenkasse bei der Prüfung eines Heil- und Kostenplanes keinen Bonus oder eine andere Bonusstufe feststellt." />
                </extension>
                <status value="final" />
                <code>
                    <text
                        value="Datum, seit dem eine lückenlose Dokumentation in dem Papier-Zahnbonusheft nachweislich vorliegt." />
                </code>
                <subject>
                    <reference value="urn:uuid:ba5f36ef-84e9-4a83-852b-e74dac4014ed" />
                </subject>
                <valueDateTime value="2015-01-02" />
            </Observation>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:321c66be-ea2e-4559-9e3d-b6f2326f2dcf" />
        <resource>
            <Observation>
                <id value="321c66be-ea2e-4559-9e3d-b6f2326f2dcf" />
                <meta>
                    <profile
                        value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_ZAEB_Observation_Dental_Check_Up|1.1.0" />
                </meta>
                <text>
                    <status value="generated" />
                    <div xmlns="http://www.w3.org/1999/xhtml">
                        <p>zahnärztliche Untersuchung Erwachsene</p>
                    </div>
                </text>
                <status value="final" />
                <code>
                    <coding>
                        <system value="http://snomed.info/sct" />
                        <version
                            value="http://snomed.info/sct/900000000000207008/version/20210131" />
                        <code value="63963009" />
                        <display value="Dental prophylaxis, adult (procedure)">
                            <extension
                                url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                                <extension url="content">
                                    <valueString value="Zahnärztliche Untersuchung (Erwachsen)" />
                                </extension>
                            </extension>
                        </display>
                    </coding>
                </code>
                <subject>
                    <reference value="urn:uuid:ba5f36ef-84e9-4a83-852b-e74dac4014ed" />
                </subject>
                <effectiveDateTime value="2021-01-02" />
                <valueBoolean value="true" />
            </Observation>
        </resource>
    </entry>
</Bundle>""".trimIndent()

/**
 * Vaccination bundle with 12 entries: Composition, Provenance, Condition, Immunization,
 * Observation, Patient, and two sets each of PractitionerRole, Practitioner and Organization. The
 * Composition has three sections; the third holds a nested section that points to the Provenance,
 * and that Provenance targets the Condition. Umlauts are written as XML numeric character
 * references, so a parser returns the same characters the other bundles write directly. No
 * trimIndent is applied, so the value starts with eight spaces before the root element and ends
 * with a newline after it.
 */
private val immunizationExampleXml = """        <Bundle xmlns="http://hl7.org/fhir">
    <id value="001578f8-0b76-4197-afd9-d83227516e46" />
    <meta>
        <lastUpdated value="2019-12-24T12:30:02Z" />
        <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Bundle_Entry|1.1.0" />
    </meta>
    <identifier>
        <system value="urn:ietf:rfc:3986" />
        <value value="urn:uuid:001578f8-0b76-4197-afd9-d83227516e46" />
    </identifier>
    <type value="document" />
    <timestamp value="2019-12-23T12:30:02Z" />
    <entry>
        <fullUrl value="urn:uuid:f692ec79-adec-4cf4-ba53-a4bab7751daa" />
        <resource>
            <Composition>
                <id value="f692ec79-adec-4cf4-ba53-a4bab7751daa" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Addendum|1.1.0" />
                </meta>
                <status value="final" />
                <type>
                    <coding>
                        <system value="http://loinc.org" />
                        <code value="11369-6" />
                        <display value="History of Immunization Narrative" />
                    </coding>
                </type>
                <subject>
                    <reference value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
                </subject>
                <date value="2018-07-01T12:30:02Z" />
                <author>
                    <reference value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
                </author>
                <title value="Impfeintrag-/eintr&#228;ge Nach-/&#220;bertrag" />
                <section>
                    <code>
                        <coding>
                            <system value="http://snomed.info/sct" />
                            <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                            <code value="713404003" />
                            <display value="Vaccination given (situation)" />
                        </coding>
                    </code>
                    <entry>
                        <reference value="urn:uuid:4890c87a-e6f2-4037-9905-aeaff944a3cb" />
                    </entry>
                </section>
                <section>
                  <code>
                    <coding>
                      <system value="http://snomed.info/sct" />
                      <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                      <code value="243796009:363589002=121258006" />
                      <display value="Situation with explicit context (situation) : Associated procedure (attribute) = Procedure to identify antibody (procedure)" />
                    </coding>
                  </code>
                  <entry>
                    <reference value="urn:uuid:2f66c2df-1df9-43cf-bf2a-6da2e1a9c222" />
                  </entry>
                </section>
                <section>
                  <code>
                    <coding>
                      <system value="http://snomed.info/sct" />
                      <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                      <code value="161413004:363589002=35123003" />
                      <display value="History of infectious disease (situation) : Associated procedure (attribute) = Active immunity, function (observable entity)" />
                    </coding>
                  </code>
                  <entry>
                    <reference value="urn:uuid:156c96ec-02ca-4770-94e9-b11d2237513d" />
                  </entry>
                  <section>
                    <entry>
                      <reference value="urn:uuid:a2108e08-32ca-4f22-985c-6f0279f5c89c" />
                    </entry>
                  </section>
                </section>
            </Composition>
        </resource>
    </entry>
    <entry>
      <fullUrl value="urn:uuid:a2108e08-32ca-4f22-985c-6f0279f5c89c" />
      <resource>
        <Provenance>
          <id value="a2108e08-32ca-4f22-985c-6f0279f5c89c" />
          <meta>
            <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Provenance|1.1.0" />
          </meta>
          <target>
            <reference value="urn:uuid:156c96ec-02ca-4770-94e9-b11d2237513d" />
          </target>
          <recorded value="2019-12-23T08:39:24+10:00" />
          <agent>
            <role>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="125677006" />
                <display value="Relative (person)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Angehöriger" />
                    </extension>
                  </extension>
                </display>
              </coding>
            </role>
            <who>
              <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                <valueCode value="unknown" />
              </extension>
              <display value="unknown" />
            </who>
          </agent>
        </Provenance>
      </resource>
    </entry>
    <entry>
    <fullUrl value="urn:uuid:156c96ec-02ca-4770-94e9-b11d2237513d" />
    <resource>
      <Condition>
        <id value="156c96ec-02ca-4770-94e9-b11d2237513d" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Condition|1.1.0" />
        </meta>
        <clinicalStatus>
          <coding>
            <system value="http://terminology.hl7.org/CodeSystem/condition-clinical" />
            <code value="resolved" />
          </coding>
        </clinicalStatus>
        <verificationStatus>
          <coding>
            <system value="http://terminology.hl7.org/CodeSystem/condition-ver-status" />
            <code value="confirmed" />
          </coding>
        </verificationStatus>
        <code>
          <coding>
            <system value="http://snomed.info/sct" />
            <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
            <code value="27836007" />
            <display value="Pertussis (disorder)">
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                <extension url="content">
                  <valueString value="Pertussis/Keuchhusten" />
                </extension>
              </extension>
            </display>
          </coding>
          <coding>
            <system value="http://fhir.de/CodeSystem/dimdi/icd-10-gm" />
            <version value="icd10gm2021" />
            <code value="A37.-" />
            <display value="Keuchhusten" />
          </coding>
        </code>
        <subject>
          <reference value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
        </subject>
        <onsetString>
          <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Age_Groups">
            <valueCodeableConcept>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20200731" />
                <code value="271872005" />
                <display value="Old age (qualifier value)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Old age (qualifier value)" />
                    </extension>
                  </extension>
                </display>
              </coding>
            </valueCodeableConcept>
          </extension>
        </onsetString>
        <recordedDate value="2001-10-02T06:47:12Z" />
        <recorder>
          <reference value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
        </recorder>
        <note>
          <text value="Sehr schwerer Verlauf" />
        </note>
      </Condition>
    </resource>
  </entry>
    <entry>
        <fullUrl value="urn:uuid:4890c87a-e6f2-4037-9905-aeaff944a3cb" />
        <resource>
            <Immunization>
                <id value="4890c87a-e6f2-4037-9905-aeaff944a3cb" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Addendum|1.1.0" />
                </meta>
                <text>
                    <status value="extensions" />
                    <div xmlns="http://www.w3.org/1999/xhtml"><p>TBD</p></div>
                </text>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
                    <valueCodeableConcept>
                        <coding>
                            <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
                            <code value="End" />
                            <display value="Eintrag nur digital" />
                        </coding>
                    </valueCodeableConcept>
                </extension>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester_Addendum">
                    <extension url="mode">
                        <valueCodeableConcept>
                            <coding>
                                <system value="http://hl7.org/fhir/composition-attestation-mode" />
                                <code value="legal" />
                            </coding>
                        </valueCodeableConcept>
                    </extension>
                    <extension url="party">
                        <valueReference>
                            <reference value="urn:uuid:0d38b9ea-6125-43d8-a8d5-0ec03fe91996" />
                        </valueReference>
                    </extension>
                </extension>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
                    <extension url="mode">
                        <valueCodeableConcept>
                            <coding>
                                <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                                <code value="ENT" />
                            </coding>
                        </valueCodeableConcept>
                    </extension>
                    <extension url="party">
                        <valueReference>
                            <reference value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
                        </valueReference>
                    </extension>
                </extension>
                <status value="completed" />
                <vaccineCode>
                  <coding>
                    <system value="http://snomed.info/sct" />
                    <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                    <code value="836389008" />
                    <display value="Vaccine product containing Vaccinia virus antigen (medicinal product)">
                        <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                            <extension url="content">
                                <valueString value="Pockenimpfstoff" />
                            </extension>
                        </extension>
                    </display>
                </coding>
                <coding>
                    <system value="http://fhir.de/CodeSystem/ifa/pzn" />
                    <version value="no-idea-version" />
                    <code value="no-idea-code" />
                    <display value="12345678" />
                </coding>
                <text value="Pockenimpfstoff" />
                </vaccineCode>
                <patient>
                    <reference value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
                </patient>
                <occurrenceDateTime value="2019-12-23" />
                <primarySource value="false" />
                <manufacturer>
                    <display value="Beispiel-Pharm" />
                </manufacturer>
                <lotNumber value="ABCD123419" />
                <note>
                    <text value="Bei einer ungew&#246;hnlichen Impfreaktion sollte die impfende &#228;rztliche Person benachrichtigt werden. Die &#228;rztlich t&#228;tige Person hat, wenn der Verdacht einer gesundheitlichen Sch&#228;digung besteht, die &#252;ber das &#252;bliche Ausma&#223; einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zust&#228;ndigen Gesundheitsamt namentlich zu melden (&#167; 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des &#167; 60 Absatz 1 lfSG ein Anspruch auf Entsch&#228;digung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der f&#252;r die Durchf&#252;hrung des Bundesversorgungsgesetzes zust&#228;ndigen Beh&#246;rde (&#167; 64 Absatz 1 lfSG, i.d.R. &#39;Versorgungsamt&#39;) zu stellen. Weitere Ausk&#252;nfte erteilt das zust&#228;ndige Gesundheitsamt." />
                </note>
                <reportOrigin>
                    <coding>
                        <system value="http://terminology.hl7.org/CodeSystem/immunization-origin" />
                        <code value="recall" />
                    </coding>
                    <text value="Eltern/Patienten Erinnerung" />
                </reportOrigin>
                <protocolApplied>
                    <targetDisease>
                        <coding>
                            <system value="http://snomed.info/sct" />
                            <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                            <code value="67924001" />
                            <display value="Smallpox (disorder)">
                                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                                    <extension url="content">
                                        <valueString value="Pocken" />
                                    </extension>
                                </extension>
                            </display>
                        </coding>
                    </targetDisease>
                    <doseNumberString>
                        <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                            <valueCode value="unknown" />
                        </extension>
                    </doseNumberString>
                </protocolApplied>
            </Immunization>
        </resource>
    </entry>
    <entry>
    <fullUrl value="urn:uuid:2f66c2df-1df9-43cf-bf2a-6da2e1a9c222" />
    <resource>
      <Observation>
        <id value="2f66c2df-1df9-43cf-bf2a-6da2e1a9c222" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Observation_Immunization_Status|1.1.0" />
        </meta>
        <text>
          <status value="extensions" />
          <div xmlns="http://www.w3.org/1999/xhtml">
            <h1>Titeruntersuchung</h1>
          </div>
        </text>
        <status value="final" />
        <code>
          <coding>
            <system value="http://snomed.info/sct" />
            <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
            <code value="363787002:246093002=259858000,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003" />
            <display value="Observable entity (observable entity) : Component (attribute) = Varicella-zoster virus antibody (substance) , Time aspect (attribute) = Single point in time (qualifier value) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)">
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                <extension url="content">
                  <valueString value="Varizellen Antikörpernachweis" />
                </extension>
              </extension>
            </display>
          </coding>
          <coding>
            <system value="http://loinc.org" />
            <version value="2.67" />
            <code value="22600-1" />
            <display value="Varicella zoster virus Ab [Presence] in Serum">
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                <extension url="content">
                  <valueString value="Varizellen Antikörpernachweis" />
                </extension>
              </extension>
            </display>
          </coding>
        </code>
        <subject>
          <reference value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
        </subject>
        <issued value="2019-12-23T08:39:24+10:00" />
        <interpretation>
          <coding>
            <system value="http://snomed.info/sct" />
            <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
            <code value="365861007:363713009=10828004" />
            <display value="Finding of immune status (finding) : Has interpretation (attribute) = Positive (qualifier value)">
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                <extension url="content">
                  <valueString value="Immunität erreicht" />
                </extension>
              </extension>
            </display>
          </coding>
        </interpretation>
        <note>
          <text value="Ergebnis zuverlässig" />
        </note>
      </Observation>
    </resource>
  </entry>
    <entry>
        <fullUrl value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
        <resource>
            <PractitionerRole>
                <id value="ebefcfca-7168-40e5-8918-7af38c7f10c9" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole|1.1.0" />
                </meta>
                <practitioner>
                    <reference value="urn:uuid:0dad5f32-8b79-4961-a98b-3e8cd1336d11" />
                </practitioner>
                <organization>
                    <reference value="urn:uuid:13852c9a-2659-4912-9262-73aab94530c7" />
                </organization>
            </PractitionerRole>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:0dad5f32-8b79-4961-a98b-3e8cd1336d11" />
        <resource>
            <Practitioner>
                <id value="0dad5f32-8b79-4961-a98b-3e8cd1336d11" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner|1.1.0" />
                </meta>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment">
                    <valueString value="Behandelnder Arzt" />
                </extension>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                            <code value="LANR" />
                        </coding>
                    </type>
                    <system value="https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR" />
                    <value value="838382202" />
                </identifier>
                <name>
                    <use value="official" />
                    <family value="Topp-Gl&#252;cklich">
                        <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                            <valueString value="Topp-Gl&#252;cklich" />
                        </extension>
                    </family>
                    <given value="Hans" />
                    <prefix value="Dr. med.">
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier">
                            <valueCode value="AC" />
                        </extension>
                    </prefix>
                </name>
                <telecom>
                    <system value="phone" />
                    <value value="06151/1111111" />
                </telecom>
                <telecom>
                    <system value="email" />
                    <value value="name@domain.de" />
                </telecom>
                <qualification>
                    <code>
                        <coding>
                            <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_BAR2_WBO" />
                            <code value="010" />
                            <display value="FA Allgemeinmedizin">
                                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                                    <extension url="content">
                                        <valueString value="Qualifikation" />
                                    </extension>
                                </extension>
                            </display>
                        </coding>
                    </code>
                </qualification>
            </Practitioner>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:13852c9a-2659-4912-9262-73aab94530c7" />
        <resource>
            <Organization>
                <id value="13852c9a-2659-4912-9262-73aab94530c7" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization|1.1.0" />
                </meta>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment">
                    <valueString value="Beispiel-Angabe" />
                </extension>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                            <code value="BSNR" />
                        </coding>
                    </type>
                    <system value="https://fhir.kbv.de/NamingSystem/KBV_NS_Base_BSNR" />
                    <value value="838381111" />
                </identifier>
                <name value="Praxis Dr. med. Hans Topp-Gl&#252;cklich" />
                <telecom>
                    <system value="phone" />
                    <value value="06151/1111111" />
                </telecom>
                <telecom>
                    <system value="fax" />
                    <value value="06151/1111111" />
                </telecom>
                <telecom>
                    <system value="email" />
                    <value value="name@domain.de" />
                </telecom>
                <telecom>
                    <system value="pager" />
                    <value value="06151/1111111" />
                </telecom>
                <telecom>
                    <system value="url" />
                    <value value="www.google.de" />
                </telecom>
                <telecom>
                    <system value="sms" />
                    <value value="06151/1111111" />
                </telecom>
                <telecom>
                    <system value="other" />
                    <value value="Andere Kontaktmöglichkeit" />
                </telecom>
                <address>
                    <type value="both" />
                    <line value="Musterstr. 1">
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
                            <valueString value="1" />
                        </extension>
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
                            <valueString value="Musterstr." />
                        </extension>
                    </line>
                    <city value="Darmstadt" />
                    <postalCode value="64283" />
                    <country value="D" />
                </address>
            </Organization>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:0d38b9ea-6125-43d8-a8d5-0ec03fe91996" />
        <resource>
            <PractitionerRole>
                <id value="0d38b9ea-6125-43d8-a8d5-0ec03fe91996" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole_Addendum|1.1.0" />
                </meta>
                <practitioner>
                    <reference value="urn:uuid:4ec2178a-786f-4841-8ed9-9453f03a3bf5" />
                </practitioner>
                <organization>
                    <reference value="urn:uuid:2f6154fc-4fad-44fe-aff4-9f479d721979" />
                </organization>
            </PractitionerRole>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
        <resource>
            <Patient>
                <id value="7eb1aef1-a24e-42e0-926d-904470d044dc" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Patient|1.1.0" />
                </meta>
                <text>
                    <status value="generated" />
                    <div xmlns="http://www.w3.org/1999/xhtml"><p>Patient: Ludger Königsstein</p></div>
                </text>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                            <code value="MR" />
                        </coding>
                    </type>
                    <system value="http://www.acme.com/identifiers/patient" />
                    <value value="123456" />
                </identifier>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
                            <code value="GKV" />
                        </coding>
                    </type>
                    <system value="http://fhir.de/NamingSystem/gkv/kvid-10" />
                    <value value="P234567890" />
                </identifier>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
                            <code value="PKV" />
                        </coding>
                    </type>
                    <system value="http://www.acme.com/identifiers/patient" />
                    <value value="P234567890" />
                </identifier>
                <identifier>
                    <type>
                        <coding>
                            <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
                            <code value="PPN" />
                        </coding>
                    </type>
                    <system value="http://www.acme.com/identifiers/patient" />
                    <value value="123456" />
                </identifier>
                <identifier>
                    <type>
                        <coding>
                            <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type" />
                            <code value="kvk" />
                        </coding>
                    </type>
                    <system value="http://fhir.de/NamingSystem/gkv/kvk-versichertennummer" />
                    <value value="123456" />
                </identifier>
                <name>
                    <use value="official" />
                    <text value="Ludger K&#246;nigsstein" />
                    <family value="K&#246;nigsstein">
                        <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                            <valueString value="K&#246;nigsstein" />
                        </extension>
                    </family>
                    <given value="Ludger" />
                </name>
                <gender value="male" />
                <birthDate value="1935-06-22" />
            </Patient>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:4ec2178a-786f-4841-8ed9-9453f03a3bf5" />
        <resource>
            <Practitioner>
                <id value="4ec2178a-786f-4841-8ed9-9453f03a3bf5" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner_Addendum|1.1.0" />
                </meta>
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment">
                    <valueString value="Behandelnder Arzt bei Impfung" />
                </extension>
                <name>
                    <use value="official" />
                    <family value="Bester">
                        <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                            <valueString value="Bester" />
                        </extension>
                    </family>
                    <given value="Hartmut" />
                    <prefix value="Dr. med.">
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier">
                            <valueCode value="AC" />
                        </extension>
                    </prefix>
                </name>
                <qualification>
                    <code>
                        <coding>
                            <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_BAR2_WBO" />
                            <code value="010" />
                            <display value="FA Allgemeinmedizin">
                                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                                    <extension url="content">
                                        <valueString value="Qualifikation" />
                                    </extension>
                                </extension>
                            </display>
                        </coding>
                    </code>
                </qualification>
            </Practitioner>
        </resource>
    </entry>
    <entry>
        <fullUrl value="urn:uuid:2f6154fc-4fad-44fe-aff4-9f479d721979" />
        <resource>
            <Organization>
                <id value="2f6154fc-4fad-44fe-aff4-9f479d721979" />
                <meta>
                    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization_Addendum|1.1.0" />
                </meta>
                <name value="Praxis Dr. med. Hans Topp-Gl&#252;cklich" />
                <address>
                    <type value="both" />
                    <line value="Musterstr. 1">
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
                            <valueString value="1" />
                        </extension>
                        <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
                            <valueString value="Musterstr." />
                        </extension>
                    </line>
                    <city value="Darmstadt" />
                    <postalCode value="64283" />
                    <country value="D" />
                </address>
            </Organization>
        </resource>
    </entry>
</Bundle>
"""

/**
 * Smaller vaccination bundle with 9 entries: Composition, Immunization, Patient, and two sets each
 * of PractitionerRole, Practitioner and Organization. The Composition has one section, and it
 * points only to the Immunization. That Immunization's vaccineCode holds text but no coding, so
 * code reading this sample must cope with an empty coding list. The bundle reuses the id of the
 * previous bundle. trimIndent removes the blank last line, and because the root lines have zero
 * indent, no other leading whitespace is removed; the value starts at the root element and ends
 * right after it.
 */
private val otherImmunizationExampleXml = """<Bundle xmlns="http://hl7.org/fhir">
  <id value="001578f8-0b76-4197-afd9-d83227516e46" />
  <meta>
    <lastUpdated value="2019-12-24T12:30:02Z" />
    <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Bundle_Entry|1.1.0" />
  </meta>
  <identifier>
    <system value="urn:ietf:rfc:3986" />
    <value value="urn:uuid:001578f8-0b76-4197-afd9-d83227516e46" />
  </identifier>
  <type value="document" />
  <timestamp value="2019-12-23T12:30:02Z" />
  <entry>
    <fullUrl value="urn:uuid:f692ec79-adec-4cf4-ba53-a4bab7751daa" />
    <resource>
      <Composition>
        <id value="f692ec79-adec-4cf4-ba53-a4bab7751daa" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Addendum|1.1.0" />
        </meta>
        <status value="final" />
        <type>
          <coding>
            <system value="http://loinc.org" />
            <code value="11369-6" />
            <display value="History of Immunization Narrative" />
          </coding>
        </type>
        <subject>
          <reference value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
        </subject>
        <date value="2018-07-01T12:30:02Z" />
        <author>
          <reference value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
        </author>
        <title value="Impfeintrag-/einträge Nach-/Übertrag" />
        <section>
          <code>
            <coding>
              <system value="http://snomed.info/sct" />
              <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
              <code value="713404003" />
              <display value="Vaccination given (situation)" />
            </coding>
          </code>
          <entry>
            <reference value="urn:uuid:4890c87a-e6f2-4037-9905-aeaff944a3cb" />
          </entry>
        </section>
      </Composition>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:4890c87a-e6f2-4037-9905-aeaff944a3cb" />
    <resource>
      <Immunization>
        <id value="4890c87a-e6f2-4037-9905-aeaff944a3cb" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Addendum|1.1.0" />
        </meta>
        <text>
          <status value="extensions" />
          <div xmlns="http://www.w3.org/1999/xhtml">
            <p>TBD</p>
          </div>
        </text>
        <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
          <valueCodeableConcept>
            <coding>
              <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
              <code value="End" />
              <display value="Eintrag nur digital" />
            </coding>
          </valueCodeableConcept>
        </extension>
        <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester_Addendum">
          <extension url="mode">
            <valueCodeableConcept>
              <coding>
                <system value="http://hl7.org/fhir/composition-attestation-mode" />
                <code value="legal" />
              </coding>
            </valueCodeableConcept>
          </extension>
          <extension url="party">
            <valueReference>
              <reference value="urn:uuid:0d38b9ea-6125-43d8-a8d5-0ec03fe91996" />
            </valueReference>
          </extension>
        </extension>
        <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
          <extension url="mode">
            <valueCodeableConcept>
              <coding>
                <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                <code value="ENT" />
              </coding>
            </valueCodeableConcept>
          </extension>
          <extension url="party">
            <valueReference>
              <reference value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
            </valueReference>
          </extension>
        </extension>
        <status value="completed" />
        <vaccineCode>
          <text value="Pockenimpfstoff" />
        </vaccineCode>
        <patient>
          <reference value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
        </patient>
        <occurrenceDateTime value="2019-12-23" />
        <primarySource value="false" />
        <reportOrigin>
          <coding>
            <system value="http://terminology.hl7.org/CodeSystem/immunization-origin" />
            <code value="recall" />
          </coding>
          <text value="Eltern/Patienten Erinnerung" />
        </reportOrigin>
        <protocolApplied>
          <targetDisease>
            <coding>
              <system value="http://snomed.info/sct" />
              <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
              <code value="67924001" />
              <display value="Smallpox (disorder)">
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                  <extension url="content">
                    <valueString value="Pocken" />
                  </extension>
                </extension>
              </display>
            </coding>
          </targetDisease>
          <doseNumberString>
            <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
              <valueCode value="unknown" />
            </extension>
          </doseNumberString>
        </protocolApplied>
      </Immunization>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:ebefcfca-7168-40e5-8918-7af38c7f10c9" />
    <resource>
      <PractitionerRole>
        <id value="ebefcfca-7168-40e5-8918-7af38c7f10c9" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole|1.1.0" />
        </meta>
        <practitioner>
          <reference value="urn:uuid:0dad5f32-8b79-4961-a98b-3e8cd1336d11" />
        </practitioner>
        <organization>
          <reference value="urn:uuid:13852c9a-2659-4912-9262-73aab94530c7" />
        </organization>
      </PractitionerRole>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:0dad5f32-8b79-4961-a98b-3e8cd1336d11" />
    <resource>
      <Practitioner>
        <id value="0dad5f32-8b79-4961-a98b-3e8cd1336d11" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner|1.1.0" />
        </meta>
        <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment">
          <valueString value="Behandelnder Arzt" />
        </extension>
        <identifier>
          <type>
            <coding>
              <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
              <code value="LANR" />
            </coding>
          </type>
          <system value="https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR" />
          <value value="838382202" />
        </identifier>
        <name>
          <use value="official" />
          <family value="Topp-Glücklich">
            <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
              <valueString value="Topp-Glücklich" />
            </extension>
          </family>
          <given value="Hans" />
          <prefix value="Dr. med.">
            <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier">
              <valueCode value="AC" />
            </extension>
          </prefix>
        </name>
        <telecom>
          <system value="phone" />
          <value value="06151/1111111" />
        </telecom>
        <qualification>
          <code>
            <coding>
              <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_BAR2_WBO" />
              <code value="010" />
              <display value="FA Allgemeinmedizin">
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                  <extension url="content">
                    <valueString value="Qualifikation" />
                  </extension>
                </extension>
              </display>
            </coding>
          </code>
        </qualification>
      </Practitioner>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:13852c9a-2659-4912-9262-73aab94530c7" />
    <resource>
      <Organization>
        <id value="13852c9a-2659-4912-9262-73aab94530c7" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization|1.1.0" />
        </meta>
        <name value="Praxis Dr. med. Hans Topp-Glücklich" />
        <address>
          <type value="both" />
          <line value="Musterstr. 1">
            <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
              <valueString value="1" />
            </extension>
            <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
              <valueString value="Musterstr." />
            </extension>
          </line>
          <city value="Darmstadt" />
          <postalCode value="64283" />
          <country value="D" />
        </address>
      </Organization>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:0d38b9ea-6125-43d8-a8d5-0ec03fe91996" />
    <resource>
      <PractitionerRole>
        <id value="0d38b9ea-6125-43d8-a8d5-0ec03fe91996" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole_Addendum|1.1.0" />
        </meta>
        <practitioner>
          <reference value="urn:uuid:4ec2178a-786f-4841-8ed9-9453f03a3bf5" />
        </practitioner>
        <organization>
          <reference value="urn:uuid:2f6154fc-4fad-44fe-aff4-9f479d721979" />
        </organization>
      </PractitionerRole>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:7eb1aef1-a24e-42e0-926d-904470d044dc" />
    <resource>
      <Patient>
        <id value="7eb1aef1-a24e-42e0-926d-904470d044dc" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Patient|1.1.0" />
        </meta>
        <text>
          <status value="generated" />
          <div xmlns="http://www.w3.org/1999/xhtml">
            <p>Patient: Ludger Königsstein</p>
          </div>
        </text>
        <identifier>
          <type>
            <coding>
              <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
              <code value="GKV" />
            </coding>
          </type>
          <system value="http://fhir.de/NamingSystem/gkv/kvid-10" />
          <value value="P234567890" />
        </identifier>
        <name>
          <use value="official" />
          <text value="Ludger Königsstein" />
          <family value="Königsstein">
            <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
              <valueString value="Königsstein" />
            </extension>
          </family>
          <given value="Ludger" />
        </name>
        <gender value="male" />
        <birthDate value="1935-06-22" />
      </Patient>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:4ec2178a-786f-4841-8ed9-9453f03a3bf5" />
    <resource>
      <Practitioner>
        <id value="4ec2178a-786f-4841-8ed9-9453f03a3bf5" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner_Addendum|1.1.0" />
        </meta>
        <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment">
          <valueString value="Behandelnder Arzt bei Impfung" />
        </extension>
        <name>
          <use value="official" />
          <family value="Bester">
            <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
              <valueString value="Bester" />
            </extension>
          </family>
          <given value="Hartmut" />
          <prefix value="Dr. med.">
            <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier">
              <valueCode value="AC" />
            </extension>
          </prefix>
        </name>
        <qualification>
          <code>
            <coding>
              <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_BAR2_WBO" />
              <code value="010" />
              <display value="FA Allgemeinmedizin">
                <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                  <extension url="content">
                    <valueString value="Qualifikation" />
                  </extension>
                </extension>
              </display>
            </coding>
          </code>
        </qualification>
      </Practitioner>
    </resource>
  </entry>
  <entry>
    <fullUrl value="urn:uuid:2f6154fc-4fad-44fe-aff4-9f479d721979" />
    <resource>
      <Organization>
        <id value="2f6154fc-4fad-44fe-aff4-9f479d721979" />
        <meta>
          <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization_Addendum|1.1.0" />
        </meta>
        <name value="Praxis Dr. med. Hans Topp-Glücklich" />
        <address>
          <type value="both" />
          <line value="Musterstr. 1">
            <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
              <valueString value="1" />
            </extension>
            <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
              <valueString value="Musterstr." />
            </extension>
          </line>
          <city value="Darmstadt" />
          <postalCode value="64283" />
          <country value="D" />
        </address>
      </Organization>
    </resource>
  </entry>
</Bundle>
""".trimIndent()

/**
 * Largest vaccination bundle, with 14 entries. Its first section points to five Immunization
 * entries, the second to two Observations, and the third to a Condition plus a nested section
 * holding a Provenance. The two Observations share one code but have opposite interpretations and
 * different issued times. The Practitioner carries two names with different use values. Each
 * doseNumberString has both a value attribute and a data-absent-reason extension. Because no
 * trimIndent is applied, the value starts directly with the root element, keeps six or more spaces
 * of indent on the inner lines, and ends right after the closing tag.
 */
private val thirdImmunizationExampleXml = """<Bundle xmlns="http://hl7.org/fhir">
      <id value="1c0ab3be-d292-4d8e-aa97-029220621acf" />
      <meta>
        <lastUpdated value="2019-12-24T12:30:02Z" />
        <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Bundle_Entry|1.1.0" />
      </meta>
      <identifier>
        <system value="urn:ietf:rfc:3986" />
        <value value="urn:uuid:1c0ab3be-d292-4d8e-aa97-029220621acf" />
      </identifier>
      <type value="document" />
      <timestamp value="2019-12-23T12:30:02Z" />
      <entry>
        <fullUrl value="urn:uuid:6d92d417-8a0d-42b9-959f-567ab2f4650f" />
        <resource>
          <Composition>
            <id value="6d92d417-8a0d-42b9-959f-567ab2f4650f" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Prime|1.1.0" />
            </meta>
            <status value="final" />
            <type>
              <coding>
                <system value="http://loinc.org" />
                <code value="11369-6" />
                <display value="History of Immunization Narrative" />
              </coding>
            </type>
            <subject>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </subject>
            <date value="2018-07-01T12:30:02Z" />
            <author>
              <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
            </author>
            <title value="Impfeintrag-/einträge Nach-/Übertrag" />
            <section>
              <code>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="713404003" />
                  <display value="Vaccination given (situation)" />
                </coding>
              </code>
              <entry>
                <reference value="urn:uuid:ff258b30-915f-4561-b356-7b30e7a9393a" />
              </entry>
              <entry>
                <reference value="urn:uuid:032a9026-c59e-4e34-93ee-b9244e8f6406" />
              </entry>
              <entry>
                <reference value="urn:uuid:bbdb4cf0-5930-42a1-a88c-cd4694925700" />
              </entry>
              <entry>
                <reference value="urn:uuid:94d7738c-bb68-4156-822b-59a9ced61d63" />
              </entry>
              <entry>
                <reference value="urn:uuid:2d2a1ad2-0a58-33fa-82a4-28c55635857b" />
              </entry>
            </section>
            <section>
              <code>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="243796009:363589002=121258006" />
                  <display value="Situation with explicit context (situation) : Associated procedure (attribute) = Procedure to identify antibody (procedure)" />
                </coding>
              </code>
              <entry>
                <reference value="urn:uuid:2f66c2df-1df9-43cf-bf2a-6da2e1a9c222" />
              </entry>
              <entry>
                <reference value="urn:uuid:2f66c2df-1df9-43cf-bf2a-6da2f1f9c223" />
              </entry>
            </section>
            <section>
              <code>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="161413004:363589002=35123003" />
                  <display value="History of infectious disease (situation) : Associated procedure (attribute) = Active immunity, function (observable entity)" />
                </coding>
              </code>
              <entry>
                <reference value="urn:uuid:156c96ec-02ca-4770-94e9-b11d2237513d" />
              </entry>
              <section>
                <entry>
                  <reference value="urn:uuid:a2108e08-32ca-4f22-985c-6f0279f5c89c" />
                </entry>
              </section>
            </section>
          </Composition>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:a2108e08-32ca-4f22-985c-6f0279f5c89c" />
        <resource>
          <Provenance>
            <id value="a2108e08-32ca-4f22-985c-6f0279f5c89c" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Provenance|1.1.0" />
            </meta>
            <target>
              <reference value="urn:uuid:156c96ec-02ca-4770-94e9-b11d2237513d" />
            </target>
            <recorded value="2019-12-23T08:39:24+10:00" />
            <agent>
              <role>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="125677006" />
                  <display value="Relative (person)">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="Angehöriger" />
                      </extension>
                    </extension>
                  </display>
                </coding>
              </role>
              <who>
                <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                  <valueCode value="unknown" />
                </extension>
                <display value="unknown" />
              </who>
            </agent>
          </Provenance>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
        <resource>
          <PractitionerRole>
            <id value="a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole|1.1.0" />
            </meta>
            <practitioner>
              <reference value="urn:uuid:20597e0e-cb2a-45b3-95f0-dc3dbdb617c3" />
            </practitioner>
            <organization>
              <reference value="urn:uuid:cf042e44-086a-4d51-9c77-172f9a972e3b" />
            </organization>
          </PractitionerRole>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:20597e0e-cb2a-45b3-95f0-dc3dbdb617c3" />
        <resource>
          <Practitioner>
            <id value="20597e0e-cb2a-45b3-95f0-dc3dbdb617c3" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner|1.1.0" />
            </meta>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment">
              <valueString value="Master in Medizinische Informatik" />
            </extension>
            <identifier>
              <type>
                <coding>
                  <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                  <code value="LANR" />
                </coding>
              </type>
              <system value="https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR" />
              <value value="838382202" />
            </identifier>
            <name>
              <use value="official" />
              <family value="Topp-Glücklich">
                <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                  <valueString value="Topp-Glücklich" />
                </extension>
              </family>
              <given value="Hans" />
              <prefix value="Dr. med.">
                <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier">
                  <valueCode value="AC" />
                </extension>
              </prefix>
            </name>
            <name>
              <use value="maiden" />
              <family value="Un-Glücklich">
                <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                  <valueString value="Un-Glücklich" />
                </extension>
              </family>
            </name>
            <telecom>
              <system value="phone" />
              <value value="06151/1111111" />
            </telecom>
            <telecom>
              <system value="fax" />
              <value value="06151/1111102" />
            </telecom>
            <telecom>
              <system value="sms" />
              <value value="+49 176 1234 567" />
            </telecom>
            <telecom>
              <system value="pager" />
              <value value="+49 176 1234 560" />
            </telecom>
            <telecom>
              <system value="other" />
              <value value="Brieftaube an Adresse schicken" />
            </telecom>
            <qualification>
              <code>
                <coding>
                  <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_BAR2_WBO" />
                  <code value="010" />
                  <display value="FA Allgemeinmedizin">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="FA Allgemeinmedizin" />
                      </extension>
                    </extension>
                  </display>
                </coding>
              </code>
            </qualification>
          </Practitioner>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
        <resource>
          <Patient>
            <id value="9774f67f-a238-4daf-b4e6-679deeef3811" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Patient|1.1.0" />
            </meta>
            <text>
              <status value="generated" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <p>Patient: Ludger Königsstein</p>
              </div>
            </text>
            <identifier>
              <type>
                <coding>
                  <system value="http://fhir.de/CodeSystem/identifier-type-de-basis" />
                  <code value="GKV" />
                </coding>
              </type>
              <system value="http://fhir.de/NamingSystem/gkv/kvid-10" />
              <value value="L234567890" />
            </identifier>
            <identifier>
              <type>
                <coding>
                  <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                  <code value="MR" />
                </coding>
              </type>
              <system value="http://www.acme.com/identifiers/patient" />
              <value value="123456" />
            </identifier>
            <identifier>
              <type>
                <coding>
                  <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                  <code value="PPN" />
                </coding>
              </type>
              <system value="http://www.acme.com/identifiers/patient" />
              <value value="C01X0006H" />
            </identifier>
            <name>
              <use value="official" />
              <text value="Ludger Königsstein" />
              <family value="Königsstein">
                <extension url="http://hl7.org/fhir/StructureDefinition/humanname-own-name">
                  <valueString value="Königsstein" />
                </extension>
              </family>
              <given value="Ludger" />
            </name>
            <gender value="male" />
            <birthDate value="1935-06-22" />
          </Patient>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:cf042e44-086a-4d51-9c77-172f9a972e3b" />
        <resource>
          <Organization>
            <id value="cf042e44-086a-4d51-9c77-172f9a972e3b" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization|1.1.0" />
            </meta>
            <identifier>
              <use value="official" />
              <type>
                <coding>
                  <system value="http://terminology.hl7.org/CodeSystem/v2-0203" />
                  <code value="BSNR" />
                </coding>
              </type>
              <system value="https://fhir.kbv.de/NamingSystem/KBV_NS_Base_BSNR" />
              <value value="654321" />
            </identifier>
            <name value="Praxis Dr. med. Hans Topp-Glücklich" />
            <address>
              <type value="both" />
              <line value="Musterstr. 1">
                <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber">
                  <valueString value="1" />
                </extension>
                <extension url="http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName">
                  <valueString value="Musterstr." />
                </extension>
              </line>
              <city value="Darmstadt" />
              <postalCode value="64283" />
              <country value="D" />
            </address>
          </Organization>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:2f66c2df-1df9-43cf-bf2a-6da2e1a9c222" />
        <resource>
          <Observation>
            <id value="2f66c2df-1df9-43cf-bf2a-6da2e1a9c222" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Observation_Immunization_Status|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <h1>Titeruntersuchung</h1>
              </div>
            </text>
            <status value="final" />
            <code>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="363787002:246093002=259858000,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003" />
                <display value="Observable entity (observable entity) : Component (attribute) = Varicella-zoster virus antibody (substance) , Time aspect (attribute) = Single point in time (qualifier value) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Varizellen Antikörpernachweis" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://loinc.org" />
                <version value="2.67" />
                <code value="22600-1" />
                <display value="Varicella zoster virus Ab [Presence] in Serum">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Varizellen Antikörpernachweis" />
                    </extension>
                  </extension>
                </display>
              </coding>
            </code>
            <subject>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </subject>
            <issued value="2019-12-23T08:39:24+10:00" />
            <interpretation>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="365861007:363713009=10828004" />
                <display value="Finding of immune status (finding) : Has interpretation (attribute) = Positive (qualifier value)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Immunität erreicht" />
                    </extension>
                  </extension>
                </display>
              </coding>
            </interpretation>
            <note>
              <text value="Ergebnis zuverlässig" />
            </note>
          </Observation>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:2f66c2df-1df9-43cf-bf2a-6da2f1f9c223" />
        <resource>
          <Observation>
            <id value="2f66c2df-1df9-43cf-bf2a-6da2f1f9c223" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Observation_Immunization_Status|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <h1>Titeruntersuchung</h1>
              </div>
            </text>
            <status value="final" />
            <code>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="363787002:246093002=259858000,370134009=123029007,370132008=117363000,704319004=50863008,370130000=705057003,704327008=119364003" />
                <display value="Observable entity (observable entity) : Component (attribute) = Varicella-zoster virus antibody (substance) , Time aspect (attribute) = Single point in time (qualifier value) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Varizellen Antikörpernachweis" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://loinc.org" />
                <version value="2.67" />
                <code value="22600-1" />
                <display value="Varicella zoster virus Ab [Presence] in Serum">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Varizellen Antikörpernachweis" />
                    </extension>
                  </extension>
                </display>
              </coding>
            </code>
            <subject>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </subject>
            <issued value="1983-10-02T11:32:20+10:00" />
            <interpretation>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="365861007:363713009=260385009" />
                <display value="Finding of immune status (finding) : Has interpretation (attribute) = Negative (qualifier value)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Immunität nicht erreicht" />
                    </extension>
                  </extension>
                </display>
              </coding>
            </interpretation>
            <note>
              <text value="Serumprobe intakt, Ergebnis zuverlässig, Wert nahe Grenzwert, Immunität sollte nach Auffrischung gegeben sein." />
            </note>
          </Observation>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:ff258b30-915f-4561-b356-7b30e7a9393a" />
        <resource>
          <Immunization>
            <id value="ff258b30-915f-4561-b356-7b30e7a9393a" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">TBD</div>
            </text>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
              <valueCodeableConcept>
                <coding>
                  <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
                  <code value="End" />
                  <display value="Eintrag nur digital" />
                </coding>
              </valueCodeableConcept>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://hl7.org/fhir/composition-attestation-mode" />
                    <code value="legal" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                    <code value="ENT" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <status value="completed" />
            <vaccineCode>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="840549009" />
                <display value="Vaccine product containing Yersinia pestis antigen (medicinal product)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Pestimpfstoff" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/dimdi/atc" />
                <version value="atcgm2021" />
                <code value="J07AK" />
                <display value="Pest-Impfstoffe" />
              </coding>
              <text value="Pestimpfstoff" />
            </vaccineCode>
            <patient>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </patient>
            <occurrenceDateTime value="2019-12-23T12:30:02Z" />
            <primarySource value="true" />
            <lotNumber value="J01BSC7" />
            <note>
              <text value="Bei einer ungewöhnlichen Impfreaktion sollte die impfende ärztliche Person benachrichtigt werden. Die ärztlich tätige Person hat, wenn der Verdacht einer gesundheitlichen Schädigung besteht, die über das übliche Ausmaß einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zuständigen Gesundheitsamt namentlich zu melden (§ 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des § 60 Absatz 1 lfSG ein Anspruch auf Entschädigung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der für die Durchführung des Bundesversorgungsgesetzes zuständigen Behörde (§ 64 Absatz 1 lfSG, i.d.R. 'Versorgungsamt') zu stellen. Weitere Auskünfte erteilt das zuständige Gesundheitsamt." />
            </note>
            <note>
              <text value="Eine wichtige Anmerkungen zur durchgeführten Impfung." />
            </note>
            <protocolApplied>
              <targetDisease>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="58750007" />
                  <display value="Plague (disorder)">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="Pest" />
                      </extension>
                    </extension>
                  </display>
                </coding>
              </targetDisease>
              <doseNumberString value="unknown">
                <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                  <valueCode value="unknown" />
                </extension>
              </doseNumberString>
            </protocolApplied>
          </Immunization>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:bbdb4cf0-5930-42a1-a88c-cd4694925700" />
        <resource>
          <Immunization>
            <id value="bbdb4cf0-5930-42a1-a88c-cd4694925700" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <h1>Vaccination Record Prime</h1>
              </div>
            </text>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
              <valueCodeableConcept>
                <coding>
                  <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
                  <code value="End" />
                  <display value="Eintrag nur digital" />
                </coding>
              </valueCodeableConcept>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://hl7.org/fhir/composition-attestation-mode" />
                    <code value="legal" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                    <code value="ENT" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <status value="completed" />
            <vaccineCode>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="836385002" />
                <display value="Vaccine product containing Yellow fever virus antigen (medicinal product)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Gelbfieberimpfstoff" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/dimdi/atc" />
                <version value="atcgm2021" />
                <code value="J07BL" />
                <display value="Gelbfieber-Impfstoffe" />
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/ifa/pzn" />
                <code value="2528981" />
                <display value="STAMARIL Trockensubstanz mit Lösungsmittel" />
              </coding>
              <text value="Gelbfieberimpfstoff, STAMARIL Trockensubstanz mit Lösungsmittel" />
            </vaccineCode>
            <patient>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </patient>
            <occurrenceDateTime value="1992-07-16T12:30:02Z" />
            <primarySource value="true" />
            <manufacturer>
              <display value="Beispiel-Pharm" />
            </manufacturer>
            <lotNumber value="ABCD123419" />
            <note>
              <text value="Bei einer ungewöhnlichen Impfreaktion sollte die impfende ärztliche Person benachrichtigt werden. Die ärztlich tätige Person hat, wenn der Verdacht einer gesundheitlichen Schädigung besteht, die über das übliche Ausmaß einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zuständigen Gesundheitsamt namentlich zu melden (§ 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des § 60 Absatz 1 lfSG ein Anspruch auf Entschädigung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der für die Durchführung des Bundesversorgungsgesetzes zuständigen Behörde (§ 64 Absatz 1 lfSG, i.d.R. 'Versorgungsamt') zu stellen. Weitere Auskünfte erteilt das zuständige Gesundheitsamt." />
            </note>
            <note>
              <text value="Starke Schwellung der Einstichstelle." />
            </note>
            <protocolApplied>
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up">
                <valueDateTime value="2001-01-01T12:30:02Z" />
              </extension>
              <targetDisease>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="16541001" />
                  <display value="Yellow fever (disorder)">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="Gelbfieber" />
                      </extension>
                    </extension>
                  </display>
                  <userSelected value="true" />
                </coding>
              </targetDisease>
              <doseNumberString value="unknown">
                <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                  <valueCode value="unknown" />
                </extension>
              </doseNumberString>
            </protocolApplied>
          </Immunization>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:94d7738c-bb68-4156-822b-59a9ced61d63" />
        <resource>
          <Immunization>
            <id value="94d7738c-bb68-4156-822b-59a9ced61d63" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <h1>Vaccination Record Prime</h1>
              </div>
            </text>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
              <valueCodeableConcept>
                <coding>
                  <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
                  <code value="End" />
                  <display value="Eintrag nur digital" />
                </coding>
              </valueCodeableConcept>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://hl7.org/fhir/composition-attestation-mode" />
                    <code value="legal" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                    <code value="ENT" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <status value="completed" />
            <vaccineCode>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="871891001" />
                <display value="Vaccine product containing only acellular Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Hepatitis B virus and inactivated whole Human poliovirus antigens (medicinal product)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Diphtherie-Pertussis, Poliomyelitis, Tetanus, Hepatitis B-Impfstoff" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/dimdi/atc" />
                <version value="atcgm2021" />
                <code value="J07CA12" />
                <display value="Diphtherie-Pertussis-Poliomyelitis-Tetanus-Hepatitis B" />
              </coding>
              <text value="Diphtherie-Pertussis, Poliomyelitis, Tetanus, Hepatitis B-Impfstoff" />
            </vaccineCode>
            <patient>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </patient>
            <occurrenceDateTime value="2020-07-16T12:30:02Z" />
            <primarySource value="true" />
            <manufacturer>
              <display value="Beispiel-Pharm" />
            </manufacturer>
            <lotNumber value="ABCD123419" />
            <note>
              <text value="Bei einer ungewöhnlichen Impfreaktion sollte die impfende ärztliche Person benachrichtigt werden. Die ärztlich tätige Person hat, wenn der Verdacht einer gesundheitlichen Schädigung besteht, die über das übliche Ausmaß einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zuständigen Gesundheitsamt namentlich zu melden (§ 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des § 60 Absatz 1 lfSG ein Anspruch auf Entschädigung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der für die Durchführung des Bundesversorgungsgesetzes zuständigen Behörde (§ 64 Absatz 1 lfSG, i.d.R. 'Versorgungsamt') zu stellen. Weitere Auskünfte erteilt das zuständige Gesundheitsamt." />
            </note>
            <protocolApplied>
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up">
                <valueDateTime value="2030-01-01T12:30:02Z" />
              </extension>
              <targetDisease>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="398102009" />
                  <display value="Acute poliomyelitis (disorder)">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="Poliomyelitis" />
                      </extension>
                    </extension>
                  </display>
                  <userSelected value="true" />
                </coding>
              </targetDisease>
              <doseNumberString value="unknown">
                <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                  <valueCode value="unknown" />
                </extension>
              </doseNumberString>
            </protocolApplied>
          </Immunization>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:2d2a1ad2-0a58-33fa-82a4-28c55635857b" />
        <resource>
          <Immunization>
            <id value="2d2a1ad2-0a58-33fa-82a4-28c55635857b" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <h1>Vaccination Record Prime</h1>
              </div>
            </text>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
              <valueCodeableConcept>
                <coding>
                  <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
                  <code value="End" />
                  <display value="Eintrag nur digital" />
                </coding>
              </valueCodeableConcept>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://hl7.org/fhir/composition-attestation-mode" />
                    <code value="legal" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                    <code value="ENT" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <status value="completed" />
            <vaccineCode>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="836500008" />
                <display value="Vaccine product containing only Haemophilus influenzae type B and Neisseria meningitidis serogroup C antigens (medicinal product)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Haemophilus influenzae B, Meningokokken C-Impfstoff" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/dimdi/atc" />
                <version value="atcgm2021" />
                <code value="J07AG53" />
                <display value="Haemophilus influenzae B, Kombinationen mit Meningokokken C, konjugiert" />
              </coding>
              <text value="Haemophilus influenzae B, Meningokokken C-Impfstoff" />
            </vaccineCode>
            <patient>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </patient>
            <occurrenceDateTime value="2020-07-16T12:30:02Z" />
            <primarySource value="true" />
            <manufacturer>
              <display value="Beispiel-Pharm" />
            </manufacturer>
            <lotNumber value="ABCD123419" />
            <note>
              <text value="Bei einer ungewöhnlichen Impfreaktion sollte die impfende ärztliche Person benachrichtigt werden. Die ärztlich tätige Person hat, wenn der Verdacht einer gesundheitlichen Schädigung besteht, die über das übliche Ausmaß einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zuständigen Gesundheitsamt namentlich zu melden (§ 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des § 60 Absatz 1 lfSG ein Anspruch auf Entschädigung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der für die Durchführung des Bundesversorgungsgesetzes zuständigen Behörde (§ 64 Absatz 1 lfSG, i.d.R. 'Versorgungsamt') zu stellen. Weitere Auskünfte erteilt das zuständige Gesundheitsamt." />
            </note>
            <note>
              <text value="Keine Schwellung der Einstichstelle." />
            </note>
            <protocolApplied>
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up">
                <valueDateTime value="2030-01-01T12:30:02Z" />
              </extension>
              <targetDisease>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="23511006" />
                  <display value="Meningococcal infectious disease (disorder)">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="Meningokokken-Infektion" />
                      </extension>
                    </extension>
                  </display>
                  <userSelected value="true" />
                </coding>
              </targetDisease>
              <doseNumberString value="unknown">
                <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                  <valueCode value="unknown" />
                </extension>
              </doseNumberString>
            </protocolApplied>
          </Immunization>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:032a9026-c59e-4e34-93ee-b9244e8f6406" />
        <resource>
          <Immunization>
            <id value="032a9026-c59e-4e34-93ee-b9244e8f6406" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0" />
            </meta>
            <text>
              <status value="extensions" />
              <div xmlns="http://www.w3.org/1999/xhtml">
                <h1>Vaccination Record Prime</h1>
              </div>
            </text>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type">
              <valueCodeableConcept>
                <coding>
                  <system value="https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type" />
                  <code value="End" />
                  <display value="Eintrag nur digital" />
                </coding>
              </valueCodeableConcept>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://hl7.org/fhir/composition-attestation-mode" />
                    <code value="legal" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer">
              <extension url="mode">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://terminology.hl7.org/CodeSystem/v3-ParticipationType" />
                    <code value="ENT" />
                  </coding>
                </valueCodeableConcept>
              </extension>
              <extension url="party">
                <valueReference>
                  <reference value="urn:uuid:a24c9cd2-c55e-4859-8d41-db419fc9f6b1" />
                </valueReference>
              </extension>
            </extension>
            <status value="completed" />
            <vaccineCode>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="871908002" />
                <display value="Vaccine product containing only Human alphaherpesvirus 3 and Measles morbillivirus and Mumps orthorubulavirus and Rubella virus antigens (medicinal product)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Masernimpfstoff" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/dimdi/atc" />
                <version value="atcgm2021" />
                <code value="J07BD" />
                <display value="Masern-Impfstoffe" />
              </coding>
              <text value="Masernimpfstoff" />
            </vaccineCode>
            <patient>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </patient>
            <occurrenceDateTime value="2020-07-16T12:30:02Z" />
            <primarySource value="true" />
            <manufacturer>
              <display value="Beispiel-Pharm" />
            </manufacturer>
            <lotNumber value="ABCD123419" />
            <note>
              <text value="Bei einer ungewöhnlichen Impfreaktion sollte die impfende ärztliche Person benachrichtigt werden. Die ärztlich tätige Person hat, wenn der Verdacht einer gesundheitlichen Schädigung besteht, die über das übliche Ausmaß einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zuständigen Gesundheitsamt namentlich zu melden (§ 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des § 60 Absatz 1 lfSG ein Anspruch auf Entschädigung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der für die Durchführung des Bundesversorgungsgesetzes zuständigen Behörde (§ 64 Absatz 1 lfSG, i.d.R. 'Versorgungsamt') zu stellen. Weitere Auskünfte erteilt das zuständige Gesundheitsamt." />
            </note>
            <note>
              <text value="Keine Schwellung der Einstichstelle." />
            </note>
            <protocolApplied>
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up">
                <valueDateTime value="2030-01-01T12:30:02Z" />
              </extension>
              <targetDisease>
                <coding>
                  <system value="http://snomed.info/sct" />
                  <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                  <code value="14189004" />
                  <display value="Measles (disorder)">
                    <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                      <extension url="content">
                        <valueString value="Masern" />
                      </extension>
                    </extension>
                  </display>
                  <userSelected value="true" />
                </coding>
              </targetDisease>
              <doseNumberString value="unknown">
                <extension url="http://hl7.org/fhir/StructureDefinition/data-absent-reason">
                  <valueCode value="unknown" />
                </extension>
              </doseNumberString>
            </protocolApplied>
          </Immunization>
        </resource>
      </entry>
      <entry>
        <fullUrl value="urn:uuid:156c96ec-02ca-4770-94e9-b11d2237513d" />
        <resource>
          <Condition>
            <id value="156c96ec-02ca-4770-94e9-b11d2237513d" />
            <meta>
              <profile value="https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Condition|1.1.0" />
            </meta>
            <clinicalStatus>
              <coding>
                <system value="http://terminology.hl7.org/CodeSystem/condition-clinical" />
                <code value="resolved" />
              </coding>
            </clinicalStatus>
            <verificationStatus>
              <coding>
                <system value="http://terminology.hl7.org/CodeSystem/condition-ver-status" />
                <code value="confirmed" />
              </coding>
            </verificationStatus>
            <code>
              <coding>
                <system value="http://snomed.info/sct" />
                <version value="http://snomed.info/sct/900000000000207008/version/20210131" />
                <code value="27836007" />
                <display value="Pertussis (disorder)">
                  <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                    <extension url="content">
                      <valueString value="Pertussis/Keuchhusten" />
                    </extension>
                  </extension>
                </display>
              </coding>
              <coding>
                <system value="http://fhir.de/CodeSystem/dimdi/icd-10-gm" />
                <version value="icd10gm2021" />
                <code value="A37.-" />
                <display value="Keuchhusten" />
              </coding>
            </code>
            <subject>
              <reference value="urn:uuid:9774f67f-a238-4daf-b4e6-679deeef3811" />
            </subject>
            <onsetString>
              <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Age_Groups">
                <valueCodeableConcept>
                  <coding>
                    <system value="http://snomed.info/sct" />
                    <version value="http://snomed.info/sct/900000000000207008/version/20200731" />
                    <code value="271872005" />
                    <display value="Old age (qualifier value)">
                      <extension url="https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German">
                        <extension url="content">
                          <valueString value="Old age (qualifier value)" />
                        </extension>
                      </extension>
                    </display>
                  </coding>
                </valueCodeableConcept>
              </extension>
            </onsetString>
            <recordedDate value="2001-10-02T06:47:12Z" />
            <note>
              <text value="Sehr schwerer Verlauf" />
            </note>
          </Condition>
        </resource>
      </entry>
    </Bundle>"""

/**
 * Dental bonus bundle with 5 entries: Composition, Patient, Organization and two Observations,
 * where the Composition section lists only the two Observations. Top-level properties are
 * initialized in the order they appear in the file, so these public vals must stay below the
 * private strings they read; if they are moved above them, they are read before those strings are
 * set. This val is not const because its initializer is the result of a trimIndent call.
 */
val EXAMPLE_DATA_DENTAL_BONUS: String = dentalBonusExampleXml
/**
 * Exposes the 12-entry vaccination bundle unchanged, including its leading spaces and trailing
 * newline. Comparing this text character by character with re-serialized XML will therefore fail
 * even when the XML content matches.
 */
val EXAMPLE_DATA_IMMUNIZATION: String = immunizationExampleXml
/**
 * Exposes the 9-entry vaccination bundle, trimmed at both ends by trimIndent. It shares its bundle
 * id with the constant above, so code that stores bundles keyed by id will treat the two as the
 * same bundle.
 */
val EXAMPLE_DATA_OTHER_IMMUNIZATION: String = otherImmunizationExampleXml

/**
 * Exposes the 14-entry vaccination bundle, the only one here with several Immunization entries. It
 * is the sample to use when code must handle lists of vaccinations, follow-up dates, and both
 * positive and negative immunity observations.
 */
val EXAMPLE_DATA_THIRD_IMMUNIZATION: String = thirdImmunizationExampleXml
