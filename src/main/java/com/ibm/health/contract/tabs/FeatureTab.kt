package com.ibm.health.contract.tabs

import com.ibm.health.common.annotations.KeepFields

/**
 * A tab that a module defines for its features.
 */
interface FeatureTab : KeepFields {
    /**
     * Name of the tab.
     */
    val name: String
}
