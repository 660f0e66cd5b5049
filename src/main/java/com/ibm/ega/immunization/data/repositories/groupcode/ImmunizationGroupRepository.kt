/*
 * Exposes immunization groups as a Listable whose calls are all forwarded by Kotlin delegation to
 * a ListableDelegate that combines a string-keyed cache with the group network source.
 */
package com.ibm.ega.immunization.data.repositories.groupcode

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Immunization Group is a category of Immunizations used to group Immunizations in a logical set.
 */
@Singleton
class ImmunizationGroupRepository private constructor(
    private val delegate: Listable<ImmunizationGroup, EgaError>
) : Listable<ImmunizationGroup, EgaError> by delegate {

    /**
     * Dependency injection uses this constructor to build the delegate. The private constructor
     * only accepts an already built delegate.
     */
    @Inject
    constructor(
        cache: Cache<in String, ImmunizationGroup>,
        network: ImmunizationGroupNetworkDataSource
    ) : this(ListableDelegate(cache, network))

}
