/*
 * Extension helpers that look up direct child elements by tag name and read their first attribute.
 * Each lookup has a strict variant that throws NoSuchElementException and a variant that returns
 * null on the same failures. getExtensionMap uses these helpers to turn the extension elements
 * beneath the receiver into a string map.
 */
package com.ibm.health.mio.sdk.utils

import org.w3c.dom.Element
import org.w3c.dom.NodeList

internal fun Element.getAttributeValueFromTagName(name: String): String {
    return try {
        // Reads the first attribute of the first matching child, whatever that attribute is named.
        // Any failure is reported as NoSuchElementException, including a missing child or a child
        // with no attributes.
        getFirstChildByTagName(name).attributes.item(0).nodeValue
    } catch (ex: Throwable) {
        throw NoSuchElementException("There is no such element in the XML with the attribute name = $name")
    }
}

internal fun Element.getAttributeValueFromTagNameOrNull(name: String): String? {
    return try {
        getAttributeValueFromTagName(name)
    } catch (ex: Throwable) {
        null
    }
}

internal fun Element.getChildNodesByTagName(name: String): List<Element> {
    val childNodes = mutableListOf<Element>()
    // Walks direct children only, not deeper descendants, and keeps document order.
    for (i in 0 until this.childNodes.length) {
        this.childNodes.item(i).let { node ->
            if (node.nodeName == name) childNodes.add(node as Element)
        }
    }
    return childNodes
}

internal fun NodeList.getElement(index: Int) = item(index) as Element

internal fun Element.getExtensionMap(): Map<String, String> {
    val extensionMap = mutableMapOf<String, String>()
    // Unlike the child helpers, getElementsByTagName searches every descendant. Each key is the
    // element's first attribute, so a repeated key keeps the value of the last element.
    val extensions = getElementsByTagName("extension")
    for(i in 0 until extensions.length) {
        val element = extensions.getElement(i)
        extensionMap[element.attributes.item(0).nodeValue] = element.getAttributeValueFromTagName("valueString")
    }
    return extensionMap
}

internal fun Element.getFirstChildByTagName(name: String): Element {
    return try {
        getChildNodesByTagName(name).first()
    } catch (ex: Throwable) {
        throw NoSuchElementException("There is no such element in the XML with the name = $name")
    }
}

internal fun Element.getFirstChildByTagNameOrNull(name: String): Element? {
    return try {
        getChildNodesByTagName(name).first()
    } catch (ex: Throwable) {
        null
    }
}
