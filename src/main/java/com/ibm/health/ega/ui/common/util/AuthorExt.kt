/*
 * Maps an author to the string resource for its source subtitle and tells whether it is a user.
 */
package com.ibm.health.ega.ui.common.util

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.health.ega.ui.R

/**
 * Any author other than User or Insurance falls back to the unknown label.
 */
@StringRes
fun Author.getSource(): Int = when (this) {
    is Author.User -> R.string.ega_entry_source_manually_subtitle
    is Author.Insurance -> R.string.ega_entry_source_imported_subtitle
    else -> R.string.ega_unknown
}

/**
 * True only for Author.User.
 */
val Author.isUpArrow: Boolean
    get() = this is Author.User
