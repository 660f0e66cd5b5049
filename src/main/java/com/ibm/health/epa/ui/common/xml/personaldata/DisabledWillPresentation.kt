/*
 * Immutable pair of strings, one for the information and one for the address.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class DisabledWillPresentation(
  val disabledWillInfo: String,
  val disabledWillAddress: String
)
