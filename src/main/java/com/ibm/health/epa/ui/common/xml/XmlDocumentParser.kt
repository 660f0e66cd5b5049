/*
 * Reads XML from a file or stream with the JDK DOM parser, and either classifies the document by
 * its root element name or maps one known layout into a data object. getXmlType parses the input
 * and passes the root node name to detectDocumentType. Callers then pick parseDoctorLetter,
 * parseEmergencyData or parsePersonalData, each of which builds its own namespace-aware parser and
 * consumes the stream. All lookups go through withFirstElement and getText, which search every
 * descendant by local name in any namespace, so a missing optional section is skipped while a
 * missing required section throws. No state is kept between calls; each call creates its own
 * factory and result object.
 */
package com.ibm.health.epa.ui.common.xml

import com.ibm.health.common.logging.Lumber
import com.ibm.health.epa.ui.common.xml.emergencydata.Allergy
import com.ibm.health.epa.ui.common.xml.emergencydata.Diagnose
import com.ibm.health.epa.ui.common.xml.emergencydata.DiagnosedBy
import com.ibm.health.epa.ui.common.xml.emergencydata.EmergencyDataStructure
import com.ibm.health.epa.ui.common.xml.emergencydata.Implant
import com.ibm.health.epa.ui.common.xml.emergencydata.Ingredient
import com.ibm.health.epa.ui.common.xml.emergencydata.Medication
import com.ibm.health.epa.ui.common.xml.emergencydata.Note
import com.ibm.health.epa.ui.common.xml.emergencydata.Pregnancy
import com.ibm.health.epa.ui.common.xml.emergencydata.TreatingPerson
import com.ibm.health.epa.ui.common.xml.personaldata.Address
import com.ibm.health.epa.ui.common.xml.personaldata.PersonalDataStructure
import com.ibm.health.epa.ui.document.mapper.DocumentType
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.SAXException

/**
 * Maps XML and PDF data
 * 
 * @constructor Create empty Xml document mapper
 */
class XmlDocumentParser {
    /**
     * Map data from and xmlFile.
     * This function also tries to determine
     * the document type.
     *
     * @param xmlFile
     * @return
     */
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun getXmlType(xmlFile : File?): DocumentType {
        // use closes the FileInputStream after detection, also when parsing throws. A null file
        // passes a null stream on to the InputStream overload.
        return xmlFile?.let { FileInputStream(it) }.use { getXmlType(it) }
    }

    /**
     * Map data from and InputStream containing XML data.
     * This function also tries to determine
     * the document type.
     *
     * @param xmlData
     * @return
     */
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun getXmlType(xmlData : InputStream?): DocumentType {
        // SAXParseException, which malformed input raises, and DOMException both map to OTHER
        // after logging. Any other SAXException, IOException or ParserConfigurationException
        // propagates to the caller.
        try {
            // This factory is not namespace aware, so nodeName is the qualified name as written,
            // prefix included, e.g. "ns:NFD_Document". Because detectDocumentType matches
            // substrings, a prefix does not change the result.
            val dbFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
            // reject DOCTYPE declarations to block external entities
            runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            val dBuilder: DocumentBuilder= dbFactory.newDocumentBuilder()
            val doc: Document = dBuilder.parse(xmlData)
            doc.documentElement.normalize()

             return detectDocumentType(doc.documentElement.nodeName)

        } catch (e: org.w3c.dom.DOMException) {
            Lumber.e(e)
            return DocumentType.OTHER
        } catch ( e: org.xml.sax.SAXParseException) {
            Lumber.e(e)
            return DocumentType.OTHER
        }
    }

    /**
     * Detect document type
     *
     * @param name
     * @return [DocumentType.OTHER] if xml is not supported
     */
    private fun detectDocumentType(name: String): DocumentType {
        // The substring checks run in order, are case-sensitive, and the first match wins.
        // "DPE_Document" gives PERSONAL_DATA, while "NFD_Document" has no "DPE" and gives
        // EMERGENCY_DATA. "MP" is checked last, so any name containing it that matched no earlier
        // case becomes MEDICATION_PLAN.
        return when {
            name.contains("DPE") -> { DocumentType.PERSONAL_DATA }
            name.contains("NFD") -> { DocumentType.EMERGENCY_DATA }
            name.contains("DischargeLetterContainer") -> { DocumentType.DOCTOR_LETTER }
            name.contains("MP") -> { DocumentType.MEDICATION_PLAN }
            else -> { DocumentType.OTHER }
        }
    }

    /**
     * Map data from doctor letter
     *
     * @param xmlData
     */
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseDoctorLetter(xmlData : InputStream): String? {

        val dbFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        // Namespace awareness is needed so that getElementsByTagNameNS with the "*" wildcard
        // matches elements by local name whatever their prefix or namespace.
        dbFactory.isNamespaceAware = true
        // reject DOCTYPE declarations to block external entities
        runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }

        val dBuilder: DocumentBuilder= dbFactory.newDocumentBuilder()
        val doc: Document = dBuilder.parse(xmlData)
        // normalize merges adjacent text nodes and drops empty ones before any textContent is
        // read.
        doc.documentElement.normalize()

        // Takes the first element with local name PDF anywhere in the tree. If there is none,
        // item(0) is null and the cast throws instead of the method returning null.
        val pdfBase64 = doc.getElementsByTagNameNS("*", "PDF").item(0) as Element

        // Returns the element's concatenated text as it stands, without decoding it.
        return pdfBase64.textContent
    }


    /**
     * Map data from emergency data
     *
     * @param xmlData
     */
    fun parseEmergencyData(xmlData : InputStream
    ): EmergencyDataStructure {
        // Each field keeps the default set by EmergencyDataStructure unless a matching section is
        // found below.
        val data = EmergencyDataStructure()

        val dbFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        dbFactory.isNamespaceAware = true
        // reject DOCTYPE declarations to block external entities
        runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }

        val dBuilder: DocumentBuilder= dbFactory.newDocumentBuilder()
        // parse consumes the stream. Its SAXException or IOException propagates, since this method
        // catches nothing.
        val doc: Document = dBuilder.parse(xmlData)
        doc.documentElement.normalize()

        // NFD_Document must exist: a null from item(0) makes the cast throw and ends the parse.
        val docElement = doc.getElementsByTagNameNS("*", "NFD_Document").item(0) as Element

        if ( docElement.getAttribute("NFD_Version") == "1.4.0") {
            // 1.4.0
        } else {
            // unsupported
        }

        // Notfalldaten is required in the same way. All later sections are optional and are looked
        // up only below it.
        val nfdActNode = doc.getElementsByTagNameNS("*", "Notfalldaten").item(0) as Element
        // getAttribute returns an empty string, not null, when the attribute is missing, so time
        // and date are never null.
        data.time = nfdActNode.getAttribute("NFD_letzte_Aktualisierung_time")
        data.date = nfdActNode.getAttribute("NFD_letzte_Aktualisierung_date")

        // authorized doctor
        withFirstElement(nfdActNode,"NFD_Versicherter_Einwilligung") { versEinw ->
            data.doctor.firstName = versEinw.getText("NFD_VE_Arzt_Vorname")
            data.doctor.lastName = versEinw.getText("NFD_VE_Arzt_Nachname")
            // mapFullAddress reads the first Adresse below NFD_Versicherter_Einwilligung and also
            // fills in the country code and address text.
            versEinw.mapFullAddress(data.doctor.address)
        }

        // Versicherter
        withFirstElement(nfdActNode,"NFD_Versicherter") { versicherter ->
            data.insuredPerson.id = versicherter.getText("Versicherten_ID")
            data.insuredPerson.firstName = versicherter.getText("Vorname")
            data.insuredPerson.lastName = versicherter.getText("Nachname")
            data.insuredPerson.birthday = versicherter.getText("Geburtsdatum")
            data.insuredPerson.title = versicherter.getText("Titel")
            data.insuredPerson.namePrefix = versicherter.getText("Vorsatzwort")
            data.insuredPerson.nameSuffix = versicherter.getText("Namenszusatz")
            data.insuredPerson.gender = versicherter.getText("Geschlecht")

            // NFD_Benachrichtigungskontakt
            withFirstElement(versicherter, "NFD_Benachrichtigungskontakt") { notification ->
                data.contactPerson.firstName = notification.getText("NFD_BK_Vorname")
                data.contactPerson.lastName = notification.getText("NFD_BK_Nachname")
                data.contactPerson.title = notification.getText("NFD_BK_Bezeichnung")
                data.contactPerson.contacts.phoneNumber = notification.getText("Telefonnummer")
                data.contactPerson.contacts.faxNumber = notification.getText("Faxnummer")
                data.contactPerson.contacts.emailAddress = notification.getText("E-Mail")
            }

            // NFD_Behandelnder_Arzt_Institution
            for (i in 0 until versicherter.getElementsByTagNameNS(
                "*",
                "NFD_Behandelnder_Arzt_Institution"
            ).length) {
                // The live NodeList is re-queried on every pass. Each
                // NFD_Behandelnder_Arzt_Institution at any depth below NFD_Versicherter becomes
                // one TreatingPerson, in document order, and only when NFD_Versicherter exists.
                // The local doc shadows the parsed Document inside the loop.
                val doc =
                    versicherter.getElementsByTagNameNS("*", "NFD_Behandelnder_Arzt_Institution")
                        .item(i) as Element

                val treatingPerson = TreatingPerson()
                treatingPerson.firstName = doc.getText("NFD_BAI_Arzt_Vorname")
                treatingPerson.lastName = doc.getText("NFD_BAI_Arzt_Nachname")
                treatingPerson.title = doc.getText("NFD_BAI_Arzt_Bezeichnung")
                treatingPerson.hospitalTitle = doc.getText("NFD_BAI_Institution_Bezeichnung")
                doc.mapFullAddress(treatingPerson.address)
                // NFD_BAI_Kommunikation
                withFirstElement(doc, "NFD_BAI_Kommunikation") { communication ->
                    treatingPerson.contacts.phoneNumber = communication.getText("Telefonnummer")
                    treatingPerson.contacts.faxNumber = communication.getText("Faxnummer")
                    treatingPerson.contacts.emailAddress = communication.getText("E-Mail")
                }

                // An institution element with none of the expected children still adds a
                // TreatingPerson, whose text fields are null.
                data.treatingPerson.add(treatingPerson)
            }
        }

        // NFD_Versicherter_Kommunikation
        withFirstElement(nfdActNode, "NFD_Versicherter_Kommunikation") { communication ->
            data.insuredPerson.contacts.phoneNumber = communication.getText("Telefonnummer")
            data.insuredPerson.contacts.faxNumber = communication.getText("Faxnummer")
            data.insuredPerson.contacts.emailAddress = communication.getText("E-Mail")
        }

        // NFD_Medikationseintrag
        for (i in 0 until nfdActNode.getElementsByTagNameNS(
            "*",
            "NFD_Medikationseintrag"
        ).length) {
            // Each NFD_Medikationseintrag becomes one Medication. Its diagnosedBy is mapped first,
            // and an entry without an M or R element keeps the Medication defaults for those
            // fields.
            val doc = nfdActNode.getElementsByTagNameNS("*", "NFD_Medikationseintrag")
                .item(i) as Element

            val medication = Medication()
            doc.mapDiagnosedBy(medication.diagnosedBy)

            withFirstElement(doc, "M") { m ->
                medication.drugName = m.getAttribute("a")
                medication.drugID = m.getAttribute("p")
                medication.drugCode = m.getAttribute("ps")
                medication.dosageForm = m.getAttribute("f")
                medication.dosageFormCode = m.getAttribute("fs")
                medication.dosageFormText = m.getAttribute("fd")

                // The four dosage slots come from the single-letter attributes m, d, v and h. A
                // missing attribute yields an empty string, so fields read from M are strings,
                // never null.
                medication.dosageMorning = m.getAttribute("m")
                medication.dosageNoon = m.getAttribute("d")
                medication.dosageEvening = m.getAttribute("v")
                medication.dosageNight = m.getAttribute("h")
                medication.dosageText = m.getAttribute("t")

                medication.dosingUnit = m.getAttribute("du")
                medication.dosingUnitCode = m.getAttribute("dus")
                medication.dosingUnitText = m.getAttribute("dud")
                medication.hint = m.getAttribute("i")

                for (j in 0 until m.getElementsByTagNameNS(
                    "*",
                    "W"
                ).length) {
                    // Each W element at any depth below M adds one Ingredient, in document order.
                    // For example, two W children give two entries, with s and gwe stored
                    // unchanged as potency1 and potency2.
                    val ingredientDoc =
                        m.getElementsByTagNameNS("*", "W").item(j) as Element
                    val ing = Ingredient()
                    ing.ingredientName = ingredientDoc.getAttribute("w")
                    ing.potency1 = ingredientDoc.getAttribute("s")
                    ing.potency2 = ingredientDoc.getAttribute("gwe")
                    medication.ingredient.add(ing)
                }
            }

            // Only the t attribute of the first R element is kept as the prescription, even if the
            // entry has several.
            withFirstElement(doc, "R") { r ->
                medication.prescription = r.getAttribute("t")
            }

            data.medication.add(medication)
        }


        // Everything in this block, pregnancy included, runs only when a Besondere_Hinweise
        // element exists.
        withFirstElement(nfdActNode,"Besondere_Hinweise") { specialHints ->
            withFirstElement(specialHints,"Weglaufgefaehrdung") { runaway ->
                data.instructions.riskOfRunaway.isRiskOfRunaway = runaway.getText("Weglaufgefaehrdung")
                // withFirstElement matched the outer Weglaufgefaehrdung. getText searches only its
                // descendants, so it reads the nested element of the same name, not the outer one.
                data.instructions.riskOfRunaway.riskOfRunawayExplanation = runaway.getText("Weglaufgefaehrdung_Erlaeuterung")
                runaway.mapDiagnosedBy(data.instructions.riskOfRunaway.diagnosedBy)
            }

            withFirstElement(specialHints,"Kommunikationsstoerungen") { commProblems ->
                data.instructions.communicationProblems.disorder = commProblems.getText("Kommunikationsstoerung")
                commProblems.mapDiagnosedBy(data.instructions.communicationProblems.diagnosedBy)
            }

            // pregnancy is searched in the whole emergency data node
            withFirstElement(nfdActNode,"Schwangerschaft") { pregnancy ->
                val pregnancyData = Pregnancy(
                    dueDate = pregnancy.getText("Entbindungstermin_Errechnet"),
                    pregnant = pregnancy.getText("Schwangerschaft") ?: "0"
                )

                // pregnant falls back to "0" when the matched Schwangerschaft has no nested
                // Schwangerschaft element, whereas a missing due date stays null.
                pregnancy.mapDiagnosedBy(pregnancyData.diagnosedBy)
                data.pregnancy=pregnancyData
            }

            for (i in 0 until specialHints.getElementsByTagNameNS(
                "*",
                "Implantate"
            ).length) {
                // The tag search also matches the inner Implantate elements that hold the implant
                // name, so this list mixes containers and name elements.
                val doc = specialHints.getElementsByTagNameNS("*", "Implantate")
                    .item(i) as Element

                // The child-node count tells them apart. A container such as
                // <Implantate><Datum_Implantation/>…</Implantate> has several children.
                // <Implantate>Stent</Implantate> has one text node and an empty element has none,
                // so both are skipped.
                if ( doc.childNodes.length > 1 ) {
                    val implant = Implant()
                    implant.date = doc.getText("Datum_Implantation")
                    implant.name = doc.getText("Implantate")
                    implant.type = doc.getText("Typenbezeichnung")

                    doc.mapDiagnosedBy(implant.diagnosedBy)
                    data.instructions.implants.add(implant)
                }
            }

            for (i in 0 until specialHints.getElementsByTagNameNS(
                "*",
                "Sonstige_Hinweise"
            ).length) {
                // Sonstige_Hinweise and the inner sonstige_Hinweise differ in case, and tag
                // matching is case-sensitive. Every match here is therefore a container, and no
                // filter is needed.
                val doc = specialHints.getElementsByTagNameNS("*", "Sonstige_Hinweise")
                    .item(i) as Element

                val note = Note()
                note.text = doc.getText("sonstige_Hinweise")

                doc.mapDiagnosedBy(note.diagnosedBy)
                data.instructions.notes.add(note)
            }
        }

        // Allergien_Unvertraeglichkeiten
        for (i in 0 until nfdActNode.getElementsByTagNameNS(
            "*",
            "Allergien_Unvertraeglichkeiten"
        ).length) {
            // Allergies and diagnoses are collected from anywhere below Notfalldaten, whether or
            // not Besondere_Hinweise exists, with one object per matching element in document
            // order.
            val doc = nfdActNode.getElementsByTagNameNS("*", "Allergien_Unvertraeglichkeiten")
                .item(i) as Element
            val allergy = Allergy()
            allergy.substance = doc.getText("Substanz")
            allergy.reaction = doc.getText("Reaktion")

            doc.mapDiagnosedBy(allergy.diagnosedBy)

            data.allergies.add(allergy)
        }

        // Diagnosen
        for (i in 0 until nfdActNode.getElementsByTagNameNS(
            "*",
            "Diagnosen"
        ).length) {
            val doc = nfdActNode.getElementsByTagNameNS("*", "Diagnosen")
                .item(i) as Element

            val diagnose = Diagnose()
            diagnose.code = doc.getText("Diagnose_Code")
            diagnose.text = doc.getText("Diagnose_Text")
            diagnose.date = doc.getText("Diagnose_Zeitpunkt")
            diagnose.accuracy = doc.getText("Diagnosesicherheit")
            diagnose.localization = doc.getText("Seitenlokalisation")
            diagnose.codeSystem = doc.getText("Kennzeichen_Code_System")

            doc.mapDiagnosedBy(diagnose.diagnosedBy)

            data.diagnose.add(diagnose)
        }

        // Only the first NFD_Freiwillige_Zusatzinformationen is read; additionalInfo keeps its
        // default if that element is absent.
        withFirstElement(nfdActNode,"NFD_Freiwillige_Zusatzinformationen") { additionalInfo ->
            data.additionalInfo = additionalInfo.getText("Freiwillige_Zusatzinformationen")
        }

        return data
    }

    /**
     * Map data from personal data
     *
     * @param xmlData
     * @return
     */
    fun parsePersonalData(xmlData : InputStream
    ): PersonalDataStructure {
        val data = PersonalDataStructure()

        val dbFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        dbFactory.isNamespaceAware = true
        // reject DOCTYPE declarations to block external entities
        runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }

        val dBuilder: DocumentBuilder= dbFactory.newDocumentBuilder()
        // Same parsing setup as the emergency data: the stream is consumed, and parse errors
        // propagate to the caller.
        val doc: Document = dBuilder.parse(xmlData)
        doc.documentElement.normalize()

        // The cast here throws if no DPE_Document element exists, so that element is required.
        if ( (doc.getElementsByTagNameNS("*", "DPE_Document").item(0) as Element).getAttribute("DPE_Version") == "1.1.0") {
            // 1.1.0
        } else {
            // unsupported
        }

        // Persoenliche_Erklaerungen must exist as well, or the cast throws. Every section read
        // below it is optional.
        val dpeActNode = doc.getElementsByTagNameNS("*", "Persoenliche_Erklaerungen").item(0) as Element

        // Missing attributes give empty strings here, as with the emergency data.
        data.time = dpeActNode.getAttribute("DPE_letzte_Aktualisierung_time")
        data.date = dpeActNode.getAttribute("DPE_letzte_Aktualisierung_date")

        withFirstElement(dpeActNode, "DPE_Versicherter_Einwilligung") { versicherterEinwilligung ->
            data.doctor.firstName = versicherterEinwilligung.getText("DPE_VE_Arzt_Vorname")
            data.doctor.lastName = versicherterEinwilligung.getText("DPE_VE_Arzt_Nachname")
            // mapAddress reads only street, house number, postal code and city, unlike
            // mapFullAddress, which is used for emergency data.
            versicherterEinwilligung.mapAddress(data.doctor.address)
        }

        withFirstElement(dpeActNode,"Versicherter") { versicherterNode ->
            data.insured.id = versicherterNode.getText("Versicherten_ID")
            data.insured.firstName = versicherterNode.getText("Vorname")
            data.insured.lastName = versicherterNode.getText("Nachname")
            data.insured.birthday = versicherterNode.getText("Geburtsdatum")
            data.insured.title = versicherterNode.getText("Titel")
            data.insured.namePrefix = versicherterNode.getText("Vorsatzwort")
            data.insured.nameSuffix = versicherterNode.getText("Namenszusatz")
        }

        withFirstElement(dpeActNode,"DPE_Gewebe_Organspendeerklaerung") { gewebeOrganspendeerklaerung ->
            data.donation.mainInfo.dateTime = gewebeOrganspendeerklaerung.getAttribute("DPE_GO_letzte_Aktualisierung")
            data.donation.mainInfo.description = gewebeOrganspendeerklaerung.getText("DPE_GO_Beschreibung")

            gewebeOrganspendeerklaerung.mapAddress(data.donation.address)
        }

        withFirstElement(dpeActNode, "DPE_Vorsorgevollmacht") { vorsorgevollmacht ->
            data.powerOfAttorney.mainInfo.dateTime = vorsorgevollmacht.getAttribute("DPE_VV_letzte_Aktualisierung")
            data.powerOfAttorney.mainInfo.description = vorsorgevollmacht.getText("DPE_VV_Beschreibung")
            // mapAddress takes the first Adresse at any depth below DPE_Vorsorgevollmacht. If one
            // inside DPE_VV_Bevollmaechtigter comes first in document order, that one is used.
            vorsorgevollmacht.mapAddress(data.powerOfAttorney.address)

            withFirstElement(vorsorgevollmacht, "DPE_VV_Bevollmaechtigter") { bevollmaechtiger ->
                data.powerOfAttorney.representative.firstName = bevollmaechtiger.getText("DPE_VV_Vorname_Bevollmaechtigter")
                data.powerOfAttorney.representative.lastName = bevollmaechtiger.getText("DPE_VV_Name_Bevollmaechtigter")

                // Here the search is limited to the representative element, so the Adresse found
                // is one nested inside it.
                bevollmaechtiger.mapAddress(data.powerOfAttorney.representative.address)

                data.powerOfAttorney.representative.contacts.phoneNumber = bevollmaechtiger.getText("DPE_VV_Telefon_Bevollmaechtigter")
                data.powerOfAttorney.representative.contacts.faxNumber = bevollmaechtiger.getText("DPE_VV_Faxnummer")
                data.powerOfAttorney.representative.contacts.emailAddress = bevollmaechtiger.getText("DPE_VV_E-Mail")
            }
        }

        withFirstElement(dpeActNode,"DPE_Patientenverfuegung") { patientenverfuegung ->
            data.disabledWill.mainInfo.dateTime = patientenverfuegung.getAttribute("DPE_PV_letzte_Aktualisierung")
            data.disabledWill.mainInfo.description = patientenverfuegung.getText("DPE_PV_Beschreibung")

            patientenverfuegung.mapAddress(data.disabledWill.address)
        }

        return data
    }

    /**
     * After data is parsed this tries to map an address to the personal data
     *
     * @param address
     */
    private fun Element.mapAddress(address: Address) {
        // Only the first Adresse at any depth below the receiver is read. If there is none,
        // address is left as it was.
        withFirstElement(this,"Adresse") { adresse ->
            address.streetName = adresse.getText("Strasse")
            address.streetNumber = adresse.getText("Hausnummer")
            address.postalCode = adresse.getText("Postleitzahl")
            address.city = adresse.getText("Ort")
        }
    }

    /**
     * After data is parsed this tries to map an address to emergency data
     *
     * @param address
     */
    private fun Element.mapFullAddress(address: Address) {
        withFirstElement(this,"Adresse") { adresse ->
            address.streetName = adresse.getText("Strasse")
            address.streetNumber = adresse.getText("Hausnummer")
            address.postalCode = adresse.getText("Postleitzahl")
            address.city = adresse.getText("Ort")
            // Beyond what mapAddress reads, this also maps the country code and the address
            // supplement.
            address.countryCode = adresse.getText("Wohnsitzlaendercode")
            address.addressText = adresse.getText("Anschriftenzusatz")
        }
    }

    /**
     * Mapping diagnosedBy fields
     *
     * @param diagnosedBy
     */
    private fun Element.mapDiagnosedBy( diagnosedBy: DiagnosedBy) {
        // DI_Art picks which tag set is read: "Arzt" uses the DI_Arzt_ tags and "Institution" the
        // DI_Institution_ tags. Any other value, including the empty string of a missing
        // attribute, leaves diagnosedBy untouched.
        withFirstElement(this,"diagnostiziert_indiziert") { content ->
            when (content.getAttribute("DI_Art")) {
                "Arzt" -> {
                    // These lookups run on the receiver, so each tag is found at any depth below
                    // it, taking the first in document order.
                    diagnosedBy.name = this.getText("DI_Arzt_Name")
                    diagnosedBy.title = this.getText("DI_Arzt_Fachgebiet")
                    diagnosedBy.city = this.getText("DI_Arzt_Ort")
                }
                "Institution" -> {
                    diagnosedBy.name = this.getText("DI_Institution_Name")
                    diagnosedBy.title = this.getText("DI_Institution_Fachabteilung")
                    diagnosedBy.city = this.getText("DI_Institution_Ort")
                }
            }
        }
    }

    /**
     * Get first xml element if present and additionally map other xml elements to local variables.
     *
     * @param parentElement node to be searched
     * @param tag xml tag to search for
     * @param result given element is first found element
     */
    private fun withFirstElement(
        parentElement: Element,
        tag: String,
        result: (Element) -> Unit,
    ){
        // getElementsByTagNameNS with "*" matches the local name in any namespace. It walks all
        // descendants in document order, not only direct children, and never includes
        // parentElement itself.
        val elementList=parentElement.getElementsByTagNameNS("*", tag)
        if (elementList.length != 0) {
            // The callback runs at most once, with the first match. With zero matches nothing
            // happens, so the caller's defaults stay.
            result(elementList.item(0) as Element)
        }
    }

    /**
     * Get text of first element of the XML tag.
     *
     * @param tag
     * @return
     */
    private fun Element.getText(tag: String) : String? {
        // Returns null when no descendant has the tag. Otherwise it returns the textContent of the
        // first match, which joins the text of all its descendants; for example, <a>x<b>y</b></a>
        // gives "xy".
        return this
            .getElementsByTagNameNS("*", tag)
            ?.item(0)
            ?.textContent
    }

    companion object
}
