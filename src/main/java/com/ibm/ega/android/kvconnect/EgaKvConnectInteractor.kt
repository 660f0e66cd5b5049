package com.ibm.ega.android.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Messages are keyed by String ids, which listMessageReferences supplies, and failures are
 * reported as EgaError. getProfile returns a Maybe, so it can complete without emitting a profile.
 */
interface EgaKvConnectInteractor: Interactor<String, KVConnect.Message, EgaError> {

    /**
     * Loads the Profile from the KvConnect endpoint
     */
    fun getProfile(): Maybe<KVConnect.Profile>

    /**
     * Determines if we are registered at the given KvConnect endpoint
     * In your implementation you will most likely load the Profile for our user and determine if the registrationToken
     * from the [KVConnect.Profile] nonEmpty
     */
    fun isRegistered(): Single<Boolean>

    /**
     * Returns if new messages are available for this user at the endpoint
     */
    fun newMailsAvailable(): Single<Boolean>

    /**
     * List Meta-Data to the messages at the KvConnect endpoint
     * The id of the MessageReference can be used to load the corresponding Message object
     */
    fun listMessageReferences(): Single<List<KVConnect.MessageReference>>

    /**
     * Returns the number of messages addressed to this specific client
     */
    fun getInboxCount(): Single<Long>

    /**
     * Registers the user at the KvConnect endpoint and returns a identifier used for that registration
     */
    fun register(): Single<String>

    /**
     * Removes the registration of [register] at the endpoint
     */
    fun deregister(): Completable

}
