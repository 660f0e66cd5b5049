package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A name of a human.
 *
 * @property [text] The full name as text.
 * @property [family] Family name.
 * @property [given] Given names.
 * @property [prefix] Parts that come before the name, e.g. titles.
 */
@Parcelize
data class HumanName(
    val text: String?,
    val family: String?,
    val given: List<String>,
    val prefix: List<String>
) : Parcelable

/**
 * Returns the name's text, or else prefixes, given names and family name joined by spaces.
 */
fun HumanName.getNameText(): String? =
    text ?: (prefix + given + listOfNotNull(family)).joinToString(" ").ifEmpty { null }
