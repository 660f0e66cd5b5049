/*
 * Dental costs view contract, adding nothing to the base encounter costs detail view.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailView

interface EncounterDentalCostsView : BaseEncounterCostsDetailView
