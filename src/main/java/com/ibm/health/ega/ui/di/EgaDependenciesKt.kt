/*
 * Holds the process-wide dependency root; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.ibm.health.ega.ui.di

internal lateinit var egaDeps: EgaDependencies
