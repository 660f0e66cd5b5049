/*
 * Wraps the JSON object that describes the app's screens and tabs and answers lookups on it: a
 * screen by id, the raw tab array, and the navigation target and parameter of the start tab. The
 * start tab is found by matching each tab's id against the top-level start tab id, and both start
 * tab getters repeat that search on each call. The companion holds the JSON keys and values used
 * for this structure.
 */
package de.fendevia.serviceapp.dynamicmenu

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import de.fendevia.serviceapp.navigation.interfaces.Navigator

class AppStructure(val data: JsonObject) {

    /**
     * Scans the screens array in order and returns the first screen whose id equals screenId, or
     * null if none matches. With duplicate ids the first one wins. A missing screens array, a
     * non-object element, or an element without an id throws instead of returning null.
     */
    fun getScreen(screenId: String): JsonObject? {
        val screens = data.getAsJsonArray(ATTRIBUTE_SCREENS)
        return screens.firstNotNullOfOrNull { element ->
            val screen = element.asJsonObject
            if (screen[ATTRIBUTE_ID].asString == screenId) {
                screen
            } else {
                null
            }
        }
    }

    /**
     * Returns the array as stored in the wrapped object, not a copy.
     */
    fun getTabs(): JsonArray = data.getAsJsonArray(ATTRIBUTE_TABS)

    /**
     * valueOf needs an exact, case-sensitive enum constant name and throws
     * IllegalArgumentException for any other value of the start tab's navigatesTo.
     */
    fun getStartTabNavigationTarget(): Navigator.NavigationTarget {
        return Navigator.NavigationTarget.valueOf(getStartTab()[ATTRIBUTE_NAVIGATES_TO].asString)
    }

    /**
     * Throws if the start tab has no navigationParam value.
     */
    fun getStartTabNavigationParam(): String {
        return getStartTab()[ATTRIBUTE_NAVIGATION_PARAM].asString
    }

    /**
     * Example: with startTabId "home" and tabs [{id:"more"},{id:"home"}], the second tab is
     * returned. When no tab matches, the !! throws a NullPointerException, so the JSON must always
     * contain a tab with the start tab id.
     */
    private fun getStartTab(): JsonObject {
        return getTabs().firstOrNull { tab ->
            tab.asJsonObject[ATTRIBUTE_ID].asString == data[ATTRIBUTE_START_TAB_ID].asString
        }?.asJsonObject!!
    }

    /**
     * Of these constants, this class itself reads only the screens, id, tabs, startTabId,
     * navigatesTo and navigationParam keys.
     */
    companion object {

        /**
         * "#[" and "]#" are the opening and closing delimiters of a placeholder within text.
         */
        const val PLACEHOLDER_START = "#["
        const val PLACEHOLDER_END = "]#"
        const val KIND_TEXT = "TEXT"
        const val KIND_TAB = "TAB"
        const val KIND_ADVISER_FEED = "ADVISER_FEED"
        const val KIND_MAIL_PREVIEW = "MAIL_PREVIEW"
        const val KIND_MAIL_TEASER = "MAIL_TEASER"
        const val KIND_LIST_BUTTON = "LIST_BUTTON"
        const val KIND_CARD_BUTTON = "CARD_BUTTON"
        const val KIND_BUTTON = "BUTTON"
        const val KIND_ROW = "ROW"
        const val KIND_CARD = "CARD"
        const val KIND_SPACE = "SPACE"
        const val KIND_ADDITIONAL_INSURANTS_LIST = "ADDITIONAL_INSURANTS_LIST"

        const val ATTRIBUTE_SCREENS = "screens"

        const val ATTRIBUTE_ID = "id"
        const val ATTRIBUTE_START_TAB_ID = "startTabId"
        const val ATTRIBUTE_TITLE_TEXT = "title"
        const val ATTRIBUTE_ROWS = "rows"

        const val ATTRIBUTE_TABS = "tabs"
        const val ATTRIBUTE_TEXT = "text"
        const val ATTRIBUTE_TEXT_SIZE = "fontSize"
        const val ATTRIBUTE_TEXT_ALIGN = "align"
        const val ATTRIBUTE_FONT_COLOR = "fontColor"

        const val ATTRIBUTE_KIND = "kind"

        const val ATTRIBUTE_ITEMS = "items"

        const val ATTRIBUTE_BADGE = "badge"
        const val ATTRIBUTE_ICON = "icon"
        const val ATTRIBUTE_BACKGROUND_COLOR = "backgroundColor"
        const val ATTRIBUTE_BACKGROUND = "background"

        const val ATTRIBUTE_BUTTON_SIZE = "size"
        const val ATTRIBUTE_BUTTON_STYLE = "style"

        const val ATTRIBUTE_NAVIGATES_TO = "navigatesTo"
        const val ATTRIBUTE_NAVIGATION_PARAM = "navigationParam"
        const val ATTRIBUTE_REQUIRES = "requires"

        const val ATTRIBUTE_SUB_TEXT = "subText"
        const val ATTRIBUTE_CONTENT_DESCRIPTION = "contentDescription"
        const val ATTRIBUTE_LINK_TEXT = "linkText"

        const val ATTRIBUTE_ROW_SPACE = "space"
    }
}
