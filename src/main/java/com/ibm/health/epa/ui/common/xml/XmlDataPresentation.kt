package com.ibm.health.epa.ui.common.xml

/**
 * Formats data for UI, e.g. addresses.
 */
sealed class XmlDataPresentation
