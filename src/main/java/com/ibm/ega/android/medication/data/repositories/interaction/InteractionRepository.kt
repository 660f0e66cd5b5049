/*
 * Declares the interaction repository as a StandardRepository keyed by a set of medication id
 * strings, with all caching and fetching logic inherited. It only wires in the injected cache,
 * network source and model transformer, and is shared as a singleton.
 */
package com.ibm.ega.android.medication.data.repositories.interaction

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InteractionRepository @Inject constructor(
    cache: Cache<Set<String>, MedicationInteractions>,
    network: InteractionNetworkDataSource,
    modelTransformer: InteractionModelTransformer
) : StandardRepository<Set<String>, MedicationInteractions, EgaError>(cache, network, modelTransformer)
