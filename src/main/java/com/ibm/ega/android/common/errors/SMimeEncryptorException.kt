/*
 * A base runtime exception with a message and an optional, nullable cause.
 */
package com.ibm.ega.android.common.errors

open class SMimeEncryptorException(message: String, ex: Exception?) : RuntimeException(message, ex)
