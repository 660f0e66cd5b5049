/*
 * Supplies the detail cache's key function, identifying each PractitionerDetail by its
 * localIdentifier.
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerDetailIdentifierProvider @Inject constructor() : Function1<PractitionerDetail, String> {
    override fun invoke(practitioner: PractitionerDetail): String {
        return practitioner.localIdentifier
    }
}
