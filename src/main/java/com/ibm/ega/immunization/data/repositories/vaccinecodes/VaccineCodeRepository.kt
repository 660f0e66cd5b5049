/*
 * Exposes vaccine codes as a Listable by forwarding every Listable call to a ListableDelegate made
 * from the injected cache and vaccine-code network data source; the @Inject secondary constructor
 * is the only public way to build it.
 */
package com.ibm.ega.immunization.data.repositories.vaccinecodes

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import javax.inject.Inject
import javax.inject.Singleton

/**
 * @suppress
 */
@Singleton
class VaccineCodeRepository private constructor(
    private val delegate: Listable<VaccineCodePlain, EgaError>
) : Listable<VaccineCodePlain, EgaError> by delegate {

    @Inject
    constructor(cache: Cache<in String, VaccineCodePlain>, network: VaccineCodeNetworkDataSource) : this(
        ListableDelegate(
            cache,
            network
        )
    )
}
