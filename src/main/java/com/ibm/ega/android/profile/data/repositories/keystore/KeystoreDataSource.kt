/*
 * Declares asynchronous access to one stored key pair: read it whole or only its public key (a
 * Maybe, so possibly empty), test for it, store it, and clear it per user or for all users.
 */
package com.ibm.ega.android.profile.data.repositories.keystore

import com.ibm.ega.android.communication.LocalUser

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.security.KeyPair
import java.security.PublicKey

/**
 * Keeps the user's encryption key pair on the device.
 */
interface KeystoreDataSource {

    fun getKeyPair(): Single<KeyPair>

    fun getPublicKey(): Maybe<PublicKey>

    fun isKeyPairPresent(): Single<Boolean>

    fun putKeyPair(keyPair: KeyPair): Single<KeyPair>

    fun clearUser(user: LocalUser?): Completable

    fun clearAllUsers(): Completable
}
