/*
 * Turns a MIO XML string into DOM elements and FHIR model objects for the concrete parsers. A
 * subclass first calls getXmlDataStructureForBundle, which parses the text and rejects bundles
 * whose profile version is missing or above getMaxSupportedFhirVersion. It then hands the resource
 * elements to the protected helpers. parseOrganization builds on parseIdentifier, parseTelecom and
 * parseAddress, and parseIdentifier uses parseCoding for the type. The class keeps no state
 * between calls.
 */
package com.ibm.health.mio.sdk

import com.ibm.health.mio.sdk.models.common.Address
import com.ibm.health.mio.sdk.models.common.AddressLine
import com.ibm.health.mio.sdk.models.common.Coding
import com.ibm.health.mio.sdk.models.common.HumanName
import com.ibm.health.mio.sdk.models.common.Identifier
import com.ibm.health.mio.sdk.models.common.Organization
import com.ibm.health.mio.sdk.models.common.Telecom
import com.ibm.health.mio.sdk.utils.FhirModelVersionNotFoundException
import com.ibm.health.mio.sdk.utils.FhirModelVersionNotSupportedException
import com.ibm.health.mio.sdk.utils.getAttributeValueFromTagName
import com.ibm.health.mio.sdk.utils.getAttributeValueFromTagNameOrNull
import com.ibm.health.mio.sdk.utils.getChildNodesByTagName
import com.ibm.health.mio.sdk.utils.getExtensionMap
import com.ibm.health.mio.sdk.utils.getFirstChildByTagName
import com.ibm.health.mio.sdk.utils.getFirstChildByTagNameOrNull
import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Element
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import java.io.StringReader

/**
 * Shared parts of the MIO parsers: reading the bundle and the FHIR data types common to all
 * documents (Coding, HumanName, Identifier, ContactPoint, Address, Organization).
 */
abstract class MioBaseParser {

  /**
   * The highest FHIR model version (the "|x.y.z" suffix of the bundle profile) this parser reads.
   */
  abstract fun getMaxSupportedFhirVersion(): String

  /**
   * Parses the XML and returns the Bundle element, after checking the version of the bundle's
   * profile against [getMaxSupportedFhirVersion].
   */
  @Throws(
    FhirModelVersionNotFoundException::class,
    FhirModelVersionNotSupportedException::class,
    IOException::class,
    ParserConfigurationException::class,
    SAXException::class
  )
  protected fun getXmlDataStructureForBundle(xml: String): Element {
    // runCatching lets parsing continue if the factory throws on this feature.
    val bundle = DocumentBuilderFactory.newInstance()
      // reject DOCTYPE declarations to block external entities
      .apply { runCatching { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) } }
      .newDocumentBuilder()
      .parse(InputSource(StringReader(xml))).documentElement
    // For a profile "…|1.1.0" the version is "1.1.0". A missing meta or profile, or a profile with
    // no "|", gives an empty string, which takeIf turns into the not-found exception.
    val version = bundle.getFirstChildByTagNameOrNull("meta")
      ?.getAttributeValueFromTagNameOrNull("profile")
      ?.substringAfter("|", "")
      ?.takeIf { it.isNotEmpty() }
      ?: throw FhirModelVersionNotFoundException()
    // A version equal to or below the maximum passes. For example, "1.1.0" against "1.2.0"
    // compares 1 − 2 = −1 at the second part and is accepted.
    if (compareVersions(version, getMaxSupportedFhirVersion()) > 0) {
      throw FhirModelVersionNotSupportedException(version)
    }
    return bundle
  }

  /**
   * Compares dotted versions part by part and returns the first non-zero difference, not just its
   * sign. Missing parts count as 0, so "1.1" equals "1.1.0". Parts that are not integers also
   * count as 0, so "1.x" equals "1.0".
   */
  private fun compareVersions(a: String, b: String): Int {
    val left = a.split(".").map { it.toIntOrNull() ?: 0 }
    val right = b.split(".").map { it.toIntOrNull() ?: 0 }
    // This walks the longer of the two lists, so the shorter one is padded with zeros.
    for (i in 0 until maxOf(left.size, right.size)) {
      val diff = left.getOrElse(i) { 0 } - right.getOrElse(i) { 0 }
      if (diff != 0) return diff
    }
    return 0
  }

  /**
   * Reads a FHIR Coding element. The German display from the KBV terminology extension becomes the
   * displayAlternative.
   */
  protected fun Element.parseCoding(): Coding {
    // The display element is kept so that its value attribute and its nested extension can both be
    // read from it.
    val display = getFirstChildByTagNameOrNull("display")
    // Only the first extension at each of the two levels is read for displayAlternative.
    // userSelected is true only for "true" in any letter case, and any other present value gives
    // false.
    return Coding(
      system = getAttributeValueFromTagNameOrNull("system"),
      version = getAttributeValueFromTagNameOrNull("version"),
      code = getAttributeValueFromTagNameOrNull("code"),
      display = display?.getAttribute("value"),
      displayAlternative = display?.getFirstChildByTagNameOrNull("extension")
        ?.getFirstChildByTagNameOrNull("extension")
        ?.getAttributeValueFromTagNameOrNull("valueString"),
      userSelected = getAttributeValueFromTagNameOrNull("userSelected")?.toBoolean()
    )
  }

  /**
   * DOM getAttribute returns an empty string for a missing attribute, so a given or prefix without
   * a value stays in the list as "".
   */
  protected fun parseHumanName(element: Element): HumanName = HumanName(
    text = element.getAttributeValueFromTagNameOrNull("text"),
    family = element.getAttributeValueFromTagNameOrNull("family"),
    given = element.getChildNodesByTagName("given").map { it.getAttribute("value") },
    prefix = element.getChildNodesByTagName("prefix").map { it.getAttribute("value") }
  )

  protected fun parseIdentifier(element: Element): Identifier {
    // coding and text come from the type child, while use, value and system are read from the
    // identifier element itself. Only the first coding under type is used.
    val type = element.getFirstChildByTagNameOrNull("type")
    return Identifier(
      coding = type?.getFirstChildByTagNameOrNull("coding")?.parseCoding(),
      text = type?.getAttributeValueFromTagNameOrNull("text"),
      use = element.getAttributeValueFromTagNameOrNull("use"),
      value = element.getAttributeValueFromTagNameOrNull("value"),
      system = element.getAttributeValueFromTagNameOrNull("system")
    )
  }

  /**
   * Reads all telecom children of a resource.
   */
  protected fun parseTelecom(element: Element): List<Telecom> =
    element.getChildNodesByTagName("telecom").map {
      // One Telecom is made per telecom child, in document order, and fields that are absent stay
      // null.
      Telecom(
        system = it.getAttributeValueFromTagNameOrNull("system"),
        value = it.getAttributeValueFromTagNameOrNull("value"),
        use = it.getAttributeValueFromTagNameOrNull("use")
      )
    }

  /**
   * Street, house number and additional location come from the ISO 21090 extensions of each line.
   */
  private fun parseAddress(element: Element): Address = Address(
    text = element.getAttributeValueFromTagNameOrNull("text"),
    lines = element.getChildNodesByTagName("line").map { line ->
      val extensions = line.getExtensionMap()
      // The extension map is looked up by URL, so a line that lacks an extension gets null for
      // that part, while text still holds the whole line.
      AddressLine(
        text = line.getAttribute("value"),
        street = extensions["http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName"],
        houseNumber = extensions["http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber"],
        additionalLocation = extensions["http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-additionalLocator"]
      )
    },
    city = element.getAttributeValueFromTagNameOrNull("city"),
    postalCode = element.getAttributeValueFromTagNameOrNull("postalCode"),
    countryCode = element.getAttributeValueFromTagNameOrNull("country")
  )

  /**
   * fullUrl comes from the caller because it belongs to the bundle entry, not to the resource
   * element. Here profile is kept whole, with any "|version" suffix.
   */
  protected fun parseOrganization(element: Element, fullUrl: String): Organization = Organization(
    fullUrl = fullUrl,
    profile = element.getFirstChildByTagNameOrNull("meta")?.getAttributeValueFromTagNameOrNull("profile"),
    identifiers = element.getChildNodesByTagName("identifier").map { parseIdentifier(it) },
    name = element.getAttributeValueFromTagNameOrNull("name"),
    telecom = parseTelecom(element),
    address = element.getChildNodesByTagName("address").map { parseAddress(it) }
  )
}
