/*
 * Marker view type for the immunization prerequisites screen, adding nothing to its base.
 */
package com.ibm.health.ega.ui.immunization.hints

import com.ibm.health.ega.ui.common.hints.BaseConsentPrerequisitesView

internal interface ImmunizationConsentPrerequisitesView : BaseConsentPrerequisitesView
