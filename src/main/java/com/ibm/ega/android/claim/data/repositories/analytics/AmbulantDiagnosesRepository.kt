/*
 * Exposes the Listable operations for ambulant diagnoses by delegating all of them to a
 * ListableDelegate that combines the injected cache with the network data source.
 */
package com.ibm.ega.android.claim.data.repositories.analytics

import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * AmbulantDiagnosesRepository
 *
 * Repository for fetching ambulant diagnoses by quarter
 */
@Singleton
class AmbulantDiagnosesRepository private constructor(
    listDelegate: Listable<AmbulantDiagnosesPerQuarter, EgaError>
) :
    Listable<AmbulantDiagnosesPerQuarter, EgaError> by listDelegate {

    /**
     * The primary constructor is private, so injection always goes through here and the delegate
     * is always this cache and network pair.
     */
    @Inject
    constructor(
        cache: Cache<in String, AmbulantDiagnosesPerQuarter>,
        network: AmbulantDiagnosesNetworkDataSource
    ) : this(
        ListableDelegate(cache = cache, dataSource = network)
    )
}
