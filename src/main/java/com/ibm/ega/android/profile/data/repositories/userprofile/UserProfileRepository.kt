/*
 * Gives access to the user profile. Listing, cache clearing and export are provided through Kotlin
 * class delegation to delegate objects, while the extended core data, consent history and recovery
 * key calls go straight to the network data source. The injected constructor builds every delegate
 * from the same network source and cache, so a caller only supplies those two objects.
 */
package com.ibm.ega.android.profile.data.repositories.userprofile

import arrow.core.Either

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The private primary constructor takes ready-made delegates, and each `by` clause forwards that
 * interface's members to its delegate.
 */
@Singleton
class UserProfileRepository private constructor(
    private val network: UserProfileNetworkDataSource,
    listableDelegate: Listable<UserProfile, EgaError>,
    cacheClearableDelegate: CacheClearableDelegate,
    exportableDelegate: Exportable<EgaError, Any>
) : Listable<UserProfile, EgaError> by listableDelegate,
    CacheClearable by cacheClearableDelegate,
    Exportable<EgaError, Any> by exportableDelegate {

    fun deleteExtendedCoreData(): Completable = network.deleteExtendedCoreData()
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> = network.getConsentHistory()
    fun getRecoveryProfile(): Single<Either<EgaError, KeyItemPair>> = network.getRecoveryKey()
    fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile> =
        network.updateExtendedCoreData(userProfile)

    /**
     * Dagger uses this constructor. The listing and cache-clearing delegates receive the same
     * cache instance, and the listing and export delegates receive the same network source that
     * the direct calls use.
     */
    @Inject
    constructor(
        network: UserProfileNetworkDataSource,
        cache: Cache<in String, UserProfile>
    ) : this(
        network,
        ListableDelegate(cache, network),
        CacheClearableDelegate(cache),
        ExportableDelegate(network)
    )
}
