/*
 * String constants naming parts of consent text; the file-level JvmName sets the Java class that
 * holds them.
 */
@file:JvmName("ConsentEntryKt")

package com.ibm.health.contract.components

const val CONSENT_DATA_DESCRIPTION = "description"
const val CONSENT_DATA_LABEL_1 = "label_1"
const val CONSENT_DATA_LABEL_2 = "label_2"
const val CONSENT_DATA_CANCELLATION = "cancellation"
const val CONSENT_DATA_HINT = "hint"
