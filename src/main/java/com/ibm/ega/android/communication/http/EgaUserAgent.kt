package com.ibm.ega.android.communication.http

import android.os.Build

/**
 * User agent built from the SDK version and the device's Android release, brand, model and manufacturer.
 */
val egaUserAgent: String get() = userAgent.value

/**
 * Lazy, so the string is built once on first read and then reused.
 */
private val userAgent = lazy {
    "eGA-Android/82.18.1 Android/${Build.VERSION.RELEASE} (Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER})"
}
