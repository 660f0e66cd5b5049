/*
 * Carries a titled, versioned HTML text as a Parcelable value for Bundles.
 */
package com.ibm.health.contract

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HtmlContentTransformation(
  val title: String,
  val content: String,
  val version: String
) : Parcelable
