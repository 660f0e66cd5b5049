/*
 * Holds header content; subtitle2 is a string resource ID, and 0 means none.
 */
package com.ibm.health.ui.detailview.header.config

import androidx.annotation.StringRes

data class DetailHeaderConfiguration(
    val title: String?,
    val subtitle1: String?,
    @StringRes val subtitle2: Int,
    val arrowUp: Boolean?
)
