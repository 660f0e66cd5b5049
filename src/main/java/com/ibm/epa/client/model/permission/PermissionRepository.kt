package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.document.Folder
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.error.ClientErrorException

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Two replace overloads exist, one for Permission and one for HCPOPermission, so in Kotlin a bare
 * null argument is ambiguous and must be typed. Defaults on these methods belong to the interface,
 * and overrides cannot declare their own. Java callers must pass every argument because there is
 * no JvmOverloads. getAllPermissions returns AbstractPermission, so callers must check each
 * element's type. The HCPOPermission, InsurancePermission and Representative constructors always
 * throw, so list results of those types can only be empty.
 */
interface PermissionRepository {

    /**
     * Get all shared permissions.
     *
     * @return Single<List<Permission>>
     */
    fun get(): Single<List<Permission>>

    /**
     * Replace an existing permission.
     *
     * @param permission
     * @return Completable
     */
    fun replace(permission: Permission): Completable

    /**
     * Add a new permission.
     *
     * @param permission
     * @return Completable
     */
    fun add(permission: AbstractPermission): Completable

    /**
     * Revoke an existing permission.
     *
     * @param permission
     * @return Completable
     */
    fun revoke(permission: AbstractPermission): Completable

    /**
     * Query the directory service.
     * [DirectoryServiceQuery]
     *
     * @return Single<List<DirectoryServiceEntry>>
     */
    fun queryDirectoryService(directoryServiceQuery: DirectoryServiceQuery): Single<List<DirectoryServiceEntry>>

    /**
     * Retrieve all permissions.
     *
     * ( EPA 2.0 aka flex permission scenario )
     *
     * @param forceCacheRefresh
     * @return a single containing a list of zero or more permissions
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun getAllPermissions(forceCacheRefresh: Boolean = false): Single<List<AbstractPermission>>

    /**
     * Retrieve all HCPO permissions.
     * [HCPOPermission]
     *
     * ( EPA 2.0 aka flex permission scenario )
     *
     * @param forceCacheRefresh
     * @return a single containing a list of zero or more permissions
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun getHCPOPermissions(forceCacheRefresh: Boolean = false): Single<List<HCPOPermission>>

    /**
     * Preview the impact of an insured’s choices while creating docs, HER folder,
     * the representant and/or an HCPO.
     *
     * @param forceCacheRefresh
     * @return a single containing a list of zero or more HCPO authorizations
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun previewHCPOPermissionsForUpload(
        document: Metadata,
        intoFolder: Folder? = null,
        forceCacheRefresh: Boolean = false
    ): Single<List<HCPOPermission>>

    /**
     * Get all current permission of a certain existing document.
     *
     * ( EPA 2.0 aka flex permission scenario )
     *
     * @param forceCacheRefresh
     * @return Single<List<HCPOPermission>>
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun getHCPOPermissionsForExistingDocument(
        document: Metadata,
        forceCacheRefresh: Boolean = false
    ): Single<List<HCPOPermission>>

    /**
     * Replace HCPO permission.
     *
     * ( EPA 2.0 aka flex permission scenario )
     *
     * @param permission
     * @return Completable
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun replace(permission: HCPOPermission): Completable

    /**
     * Get all Insurance permissions.
     * [InsurancePermission]
     *
     * ( EPA 2.0 aka flex permission scenario )
     *
     * @param forceCacheRefresh
     * @return a single containing a list of zero or more permissions
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun getInsurancePermissions(forceCacheRefresh: Boolean = false): Single<List<InsurancePermission>>

    /**
     * ( EPA 2.0 aka flex permission scenario )
     *
     * @param forceCacheRefresh
     * @return a single containing a list of zero or more permissions
     * @throws ClientErrorException
     */
    @Throws(ClientErrorException::class)
    fun getRepresentativePermissions(forceCacheRefresh: Boolean = false):
        Single<List<RepresentativePermission>>
}
