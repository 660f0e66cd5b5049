/*
 * Global access point for the dependencies. Reading it before any assignment fails on the non-null
 * assertion.
 */
@file:JvmName("EpaDependenciesKt")

package com.ibm.health.epa.ui.di

private var epaDepsInstance: EpaDependencies? = null

var epaDeps: EpaDependencies
    get() = epaDepsInstance!!
    set(value) {
        // Assigning also updates baseEpaDeps, so both globals point to the same object.
        epaDepsInstance = value
        baseEpaDeps = value
    }
