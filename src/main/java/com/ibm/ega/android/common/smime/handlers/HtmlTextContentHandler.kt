/*
 * Offers text/html as a single String flavor; reading and writing are all inherited from
 * TextContentHandler.
 */
package com.ibm.ega.android.common.smime.handlers

import javax.activation.ActivationDataFlavor

class HtmlTextContentHandler : TextContentHandler() {
    companion object {
        private val htmlFlavor = ActivationDataFlavor(
            String::class.java, "text/html", "HTML String")
    }

    private val flavors = arrayOf(htmlFlavor)

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors
}
