package com.ibm.ega.android.common.rx

/**
 * Exception wrapping an error type.
 */
data class EitherError(val errorType: Any?) : RuntimeException()
