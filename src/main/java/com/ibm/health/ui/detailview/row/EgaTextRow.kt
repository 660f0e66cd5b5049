package com.ibm.health.ui.detailview.row

import androidx.annotation.StringRes

/**
 * A detail row with a title, an optional title information and a value.
 */
interface EgaTextRow {

    fun setTitle(@StringRes title: Int)

    fun setTitle(title: String?)

    fun setTitleInfo(time: String?)

    fun setValue(@StringRes value: Int)

    fun setValue(value: String?)
}
