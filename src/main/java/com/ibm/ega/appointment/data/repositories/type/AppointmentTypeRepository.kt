/*
 * Exposes appointment-type listing by forwarding every Listable member to a ListableDelegate built
 * from the cache and network source; the injected constructor builds that delegate for the
 * singleton.
 */
package com.ibm.ega.appointment.data.repositories.type

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.appointment.models.item.AppointmentType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppointmentTypeRepository private constructor(delegate: Listable<AppointmentType, EgaError>) :
    Listable<AppointmentType, EgaError> by delegate {
    @Inject
    constructor(cache: Cache<String, AppointmentType>, network: AppointmentTypeNetworkDataSource)
            : this(ListableDelegate(cache, network))
}
