package com.ibm.health.ui.util

/**
 * Wrapper class for representing etag data
 */
data class EtaggedData<T>(val data: T, val etag: String)
