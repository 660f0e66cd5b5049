/*
 * Exposes reason codes as a Listable by forwarding every Listable call to a ListableDelegate built
 * from the injected cache and reason-code network data source; the private constructor leaves the
 * @Inject one as the only public way in.
 */
package com.ibm.ega.immunization.data.repositories.reasoncode

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import javax.inject.Inject
import javax.inject.Singleton

/**
 * @suppress
 */
@Singleton
class ReasonCodeRepository private constructor(
    private val delegate: Listable<ReasonCodePlain, EgaError>
) : Listable<ReasonCodePlain, EgaError> by delegate {

    @Inject
    constructor(cache: Cache<in String, ReasonCodePlain>, network: ReasonCodeNetworkDataSource) : this(
        ListableDelegate(
            cache,
            network
        )
    )
}
