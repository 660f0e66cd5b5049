/*
 * A Serializable pair of a title string resource and the link to open, with serialVersionUID fixed
 * at 1.
 */
package com.ibm.health.ega.ui.common.webview

import androidx.annotation.StringRes
import java.io.Serializable

data class WebViewConfiguration(@StringRes val titleRes: Int, val link: String) : Serializable {
    companion object {
        const val serialVersionUID = 1L
    }
}
