package com.ibm.ega.android.profile

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent

/**
 * Exports the consents the user gave to the terms.
 */
interface EgaTermsConsentInteractor : Exportable<EgaError, Consent>
