package com.ibm.ega.android.common

/**
 * An error of the EGA SDK, carried as a value (for example on the left of an Either).
 */
interface EgaError {
    fun asException(): Throwable

    fun errorType(): ErrorType
}
