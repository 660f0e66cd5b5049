/*
 * Holds the replaceable, process-wide InternalEpaUiConfig, at first the live client-backed one.
 */
@file:JvmName("InternalEpaUiConfigKt")

package com.ibm.health.epa.ui

var internalEpaUiConfig: InternalEpaUiConfig = LiveInternalEpaUiConfig()
