/*
 * Serves the user profile by forwarding every operation to UserProfileRepository and keeping no
 * state of its own. These operations are export, listing, refresh, cache clearing and changes to
 * the extended core data. It joins the profile interface with the generic Listable and
 * CacheClearable contracts, so one injected singleton fills all three roles.
 */
package com.ibm.ega.android.profile.interactor

import arrow.core.Either
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserProfileInteractor @Inject constructor(private val userProfileRepository: UserProfileRepository) :
    EgaUserProfileInteractor, Listable<UserProfile, EgaError>, CacheClearable {

    override fun export(): Single<List<Either<EgaError, Any>>> = userProfileRepository.export()

    /**
     * Reports only completion or an error and carries no value.
     */
    override fun deleteExtendedCoreData(): Completable = userProfileRepository.deleteExtendedCoreData()

    /**
     * Updates the [UserProfile] and returns the stored one.
     */
    override fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile> =
        userProfileRepository.updateExtendedCoreData(userProfile)

    override fun clearCache(): Completable = userProfileRepository.clearCache()

    override fun list(): Single<List<Either<EgaError, UserProfile>>> = userProfileRepository.list()

    /**
     * Returns a Maybe, so unlike list and refresh it may complete without emitting any list.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, UserProfile>>> = userProfileRepository.listCacheOnly()

    override fun refresh(): Single<List<Either<EgaError, UserProfile>>> = userProfileRepository.refresh()
}
