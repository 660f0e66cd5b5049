/*
 * Declares the check for whether a nullable JSON array of menu requirements is fulfilled, along
 * with the requirement name strings that implementations can compare against the array entries.
 */
package de.fendevia.serviceapp.dynamicmenu

import com.google.gson.JsonArray

interface RequirementResolver {


    companion object {

        const val REQUIREMENT_HAS_UNREAD_MAIL = "HAS_UNREAD_MAIL"
        const val REQUIREMENT_HAS_EXACTLY_ONE_UNREAD_MAIL = "HAS_EXACTLY_ONE_UNREAD_MAIL"
        const val REQUIREMENT_HAS_AT_LEAST_TWO_UNREAD_MAILS = "HAS_AT_LEAST_TWO_UNREAD_MAILS"
        const val REQUIREMENT_IS_SMART = "IS_SMART"
        const val REQUIREMENT_IS_BASIC = "IS_BASIC"
        const val REQUIREMENT_HAS_BONUS = "HAS_BONUS"
        const val REQUIREMENT_HAS_NO_BONUS = "HAS_NO_BONUS"
    }

    /**
     * The array may be null, and the interface leaves the result for null or empty input to each
     * implementation.
     */
    fun isRequirementsFulfilled(requirements : JsonArray?): Boolean
}
