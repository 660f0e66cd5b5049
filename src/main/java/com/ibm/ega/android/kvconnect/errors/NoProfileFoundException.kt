/*
 * An IllegalStateException subtype carrying only a message, signalling that no profile was found.
 */
package com.ibm.ega.android.kvconnect.errors

class NoProfileFoundException(msg: String) : IllegalStateException(msg)
