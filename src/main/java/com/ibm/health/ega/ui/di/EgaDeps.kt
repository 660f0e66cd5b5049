package com.ibm.health.ega.ui.di

/**
 * The callers' function form of [egaDeps].
 */
internal fun getEgaDeps(): EgaDependencies = egaDeps
