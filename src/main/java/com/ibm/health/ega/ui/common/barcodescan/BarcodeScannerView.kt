/*
 * Marker type for the scanner screen; it declares no members.
 */
package com.ibm.health.ega.ui.common.barcodescan

interface BarcodeScannerView
