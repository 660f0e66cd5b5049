/*
 * Organization repository that passes the network source, cache and model transformer to the
 * shared StandardRepository base. It adds creation of local organizations whose identifiers come
 * from an in-memory counter.
 */
package com.ibm.ega.android.organization.data.repositories

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.items.Organization
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrganisationRepository @Inject constructor(
    network: OrganizationNetworkDataSource,
    cache: Cache<String, Organization>,
    organizationModelTransformer: OrganizationModelTransformer
) :
    StandardRepository<String, Organization, EgaError>(
        cache,
        network,
        organizationModelTransformer
    ) {

    /**
     * Starts at 0 for each repository instance and is not stored anywhere else, so numbering
     * begins again with a new instance.
     */
    private var localIdCounter = 0

    /**
     * The counter is read and incremented when create() is called, because Single.just evaluates
     * its argument eagerly. The first call yields "local-0" and the next yields "local-1", and
     * resubscribing to one returned Single reuses its number.
     */
    override fun create(): Single<Organization> =
        Single.just(localIdCounter++).map { createLocalOrganization(it) }

    private fun createLocalOrganization(integer: Int): Organization =
        Organization.create("local-$integer")
}
