/*
 * Holds one display title for a requested scope in the consent sheet.
 */
package com.ibm.health.ega.ui.app2app

data class App2AppScopePresentation(val title: String)
