/*
 * Holds a date-time and description pair that the donation section uses as its main info.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class MainInfo(
    var dateTime: String? = null,
    var description: String? = null
) {
    fun isEmpty(): Boolean {
        // An empty string counts the same as null, so the pair ("", null) is empty.
        return dateTime.isNullOrEmpty() && description.isNullOrEmpty()
    }
}
