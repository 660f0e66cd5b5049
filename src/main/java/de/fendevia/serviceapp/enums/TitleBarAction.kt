/*
 * Enumerates the two title bar action values: NONE and FINISH_RETURN_TO_SERVICE.
 */
package de.fendevia.serviceapp.enums

enum class TitleBarAction {
    NONE,

    FINISH_RETURN_TO_SERVICE
}
