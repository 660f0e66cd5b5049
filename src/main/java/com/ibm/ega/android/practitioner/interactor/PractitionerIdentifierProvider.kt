package com.ibm.ega.android.practitioner.interactor

import com.ibm.ega.android.communication.models.items.Practitioner
import javax.inject.Inject

/**
 * Key function for the practitioner cache: practitioners with the same localIdentifier are stored under one key.
 */
class PractitionerIdentifierProvider @Inject constructor() : Function1<Practitioner, String> {
    override fun invoke(practitioner: Practitioner): String = practitioner.localIdentifier
}
