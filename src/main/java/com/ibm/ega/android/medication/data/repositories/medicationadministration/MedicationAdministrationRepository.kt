/*
 * Wires the administration cache, network data source and model transformer into the generic
 * StandardRepository with String keys and EgaError errors. It adds no behaviour of its own, and
 * injection shares a single instance.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationAdministrationRepository @Inject constructor(cache: Cache<in String, MedicationAdministration>,
                                                             network: MedicationAdministrationNetworkDataSource,
                                                             modelTransformer: MedicationAdministrationModelTransformer)
    : StandardRepository<String, MedicationAdministration, EgaError>(cache, network, modelTransformer)
