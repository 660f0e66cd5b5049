package com.ibm.ega.android.profile

import com.ibm.ega.android.communication.LocalUser

import io.reactivex.Completable

/**
 * Removes what the device keeps of a user's profile (keys and preferences).
 */
interface EgaClearProfileUseCase {

    fun clear(localUser: LocalUser): Completable

    fun clearAllUsers(): Completable
}
