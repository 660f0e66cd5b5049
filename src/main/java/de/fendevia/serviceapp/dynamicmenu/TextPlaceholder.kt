/*
 * Turns a placeholder token from menu text into one of a fixed set of enum constants, with UNKNOWN
 * as the fallback.
 */
package de.fendevia.serviceapp.dynamicmenu

import timber.log.Timber

enum class TextPlaceholder {
    GET_KVNR,
    GET_MAIL_UNREAD_COUNT,
    GET_MESSAGES_UNREAD_COUNT,
    GET_REGISTRATION_STATUS,
    GET_INSURANT_FULL_NAME,
    GET_APP_COMMUNICATION_STATUS,
    GET_WELCOME_TEXT,
    GET_WELCOME_TEXT_WITH_NAME,
    GET_DIGITAL_INSURANCE_PASS_STATUS,
    UNKNOWN;

    companion object {
        fun getByPlaceholderText(text: String) : TextPlaceholder {
            return try {
                // Strips both markers, so "#[GET_KVNR]#" yields GET_KVNR; the match is
                // case-sensitive.
                valueOf(text.replace("#[","").replace("]#",""))
            } catch (e : Exception) {
                Timber.e("Unknown Placeholder $text")
                UNKNOWN
            }
        }
    }
}
