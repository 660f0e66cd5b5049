package com.ibm.health.epa.ui.common.xml

import org.w3c.dom.Element

/**
 * Iterate on all nodes with given tag name in the given namespace.
 * Return a list of processed items from Element to T.
 */
fun <T : Any?> Element.mapListOfTag(
    parentTag: String,
    namespace: String = "*",
    mapFunction: (Element) -> T
): List<T> {
    // Searches all descendants, not only direct children, in document order; "*" matches any
    // namespace.
    val nodelist = this.getElementsByTagNameNS(namespace, parentTag)
    val result = ArrayList<T>()
    var i = 0
    val length = nodelist.length
    // NodeList is not Iterable, so it is walked by index.
    while (i < length) {
        result.add(mapFunction(nodelist.item(i) as Element))
        i++
    }
    return result
}

/**
 * Map only first element of this tag name.
 */
fun <T : Any?> Element.mapElementOfTag(parentTag: String, mapFunction: (Element) -> T): T? {
    // Takes the first match in document order from any namespace. A null result means no match or
    // a null mapFunction result.
    val nodeList = this.getElementsByTagNameNS("*", parentTag)
    return if (nodeList.length != 0)
        mapFunction(nodeList.item(0) as Element)
    else
        null
}
