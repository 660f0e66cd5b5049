/*
 * Serializable holder of an encoded key string, its signature string and an optional creation
 * string.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class SymmetricKey(val encoded: String, val created: String?, val signed: String) : Serializable, KeepFields
