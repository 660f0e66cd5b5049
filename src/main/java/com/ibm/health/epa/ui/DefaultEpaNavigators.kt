/*
 * Combines the stock navigator factories with the EpaNavigators interface unchanged.
 */
package com.ibm.health.epa.ui

class DefaultEpaNavigators : DefaultBaseEpaNavigators(), EpaNavigators
