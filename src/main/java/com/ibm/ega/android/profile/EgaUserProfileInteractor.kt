/*
 * Extends profile listing, export and cache clearing with two operations on the extended core
 * data: deleting it, which completes without a value, and updating it from a given profile, which
 * emits the resulting UserProfile.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import io.reactivex.Completable
import io.reactivex.Single

interface EgaUserProfileInteractor : Listable<UserProfile, EgaError>, Exportable<EgaError, Any>, CacheClearable {
    /**
     * Delete the extendedCoreData
     */
    fun deleteExtendedCoreData(): Completable

    /**
     * Update the extendedCoreData with value of userProfile
     */
    fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile>
}
