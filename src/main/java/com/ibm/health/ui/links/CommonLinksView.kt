package com.ibm.health.ui.links

/**
 * A view that shows the legal links: terms and conditions, data protection and vendor information.
 */
interface CommonLinksView {

    fun setAgbLink(link: String)

    fun setDataProtectionLink(link: String)

    fun setVendorInformationLink(link: String)
}
