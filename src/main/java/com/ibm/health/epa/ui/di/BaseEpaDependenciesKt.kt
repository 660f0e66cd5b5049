/*
 * Holds the global dependency instance; reading it before assignment throws.
 */
package com.ibm.health.epa.ui.di

lateinit var baseEpaDeps: BaseEpaDependencies
