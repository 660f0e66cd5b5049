/*
 * Narrows BaseEpaConfig so navigators() defaults to the stock DefaultEpaNavigators.
 */
package com.ibm.health.epa.ui

interface EpaConfig : BaseEpaConfig {

    override fun navigators(): EpaNavigators = DefaultEpaNavigators()

}
