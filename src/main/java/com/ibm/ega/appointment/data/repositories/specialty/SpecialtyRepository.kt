/*
 * Serves specialty lists by forwarding every Listable call to a ListableDelegate, which combines
 * the injected cache and network source. The private constructor takes the delegate, and the
 * injected constructor builds it.
 */
package com.ibm.ega.appointment.data.repositories.specialty

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.appointment.models.item.Specialty
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SpecialtyRepository private constructor(
    private val delegate: Listable<Specialty, EgaError>
) : Listable<Specialty, EgaError> by delegate {
    @Inject
    constructor(
        cache: Cache<String, Specialty>,
        network: SpecialtyNetworkDataSource
    ) : this(
        ListableDelegate(
            cache,
            network
        )
    )
}
