package com.ibm.health.epa.ui

/**
 * Subtype of BaseEpaNavigators with no members, returned by EpaConfig.navigators().
 */
interface EpaNavigators : BaseEpaNavigators
