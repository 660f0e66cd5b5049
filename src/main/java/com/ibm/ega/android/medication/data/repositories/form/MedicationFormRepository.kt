/*
 * Exposes medication forms as a Listable, forwarding every call to a ListableDelegate built from
 * the cache and the network data source. The primary constructor is private, so callers cannot
 * swap in a different delegate. Injection goes through the secondary constructor, which builds the
 * delegate itself.
 */
package com.ibm.ega.android.medication.data.repositories.form

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.android.medication.models.form.MedicationForm
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationFormRepository private constructor(private val delegate: Listable<MedicationForm, EgaError>) :
    Listable<MedicationForm, EgaError> by delegate {

    /**
     * Dagger uses this constructor. It combines the injected cache and network source into the
     * single delegate that receives all forwarded calls.
     */
    @Inject
    constructor(
        cache: Cache<in String, MedicationForm>,
        network: MedicationFormNetworkDataSource
    ) : this(
        ListableDelegate(
            cache,
            network
        )
    )
}
