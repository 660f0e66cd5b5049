/*
 * Shows a web page whose URL comes from the contact_live_chat_text_web_url string resource.
 */
package de.fendevia.serviceapp.modules.contact.liveChat

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.WebViewFragment

class ContactLiveChatTextWebFragment : WebViewFragment() {

    override fun getUrl(): String {
        return getString(R.string.contact_live_chat_text_web_url)
    }
}
