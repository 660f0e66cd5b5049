package com.ibm.ega.android.common.util

/**
 * @see Objects.requireNonNull
 * @deprecated Will be removed in the future.
 */
@Deprecated("Will be removed in the future.")
fun <T> T?.notNullOrThrow(message: String = "expected object to be non-null"): T =
    checkNotNull(this) { message }

/**
 * @deprecated Will be removed in the future.
 */
@Deprecated("Will be removed in the future.")
fun <T> T?.notNullOr(default: () -> T) = this ?: default()
