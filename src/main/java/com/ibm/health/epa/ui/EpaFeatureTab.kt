/*
 * Defines the feature tabs the EPA contributes: a single document tab.
 */
package com.ibm.health.epa.ui

import com.ibm.health.contract.tabs.FeatureTab

enum class EpaFeatureTab : FeatureTab {
    EPA_DOCUMENT
}
