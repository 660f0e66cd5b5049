/*
 * Turns one scope string into display rows; only ega.id.readonly is known, so any other value,
 * including empty, yields an empty list.
 */
package com.ibm.health.ega.ui.app2app

class AppToAppScopeMapper {

    fun toPresentation(scope: String): List<App2AppScopePresentation> {
        return listOfNotNull(
            toScopeTitle(scope)?.let {
                App2AppScopePresentation(it)
            }
        )
    }

    private fun toScopeTitle(scope: String): String? =
        when (scope) {
            "ega.id.readonly" -> "eGA ID"
            else -> null
        }
}
