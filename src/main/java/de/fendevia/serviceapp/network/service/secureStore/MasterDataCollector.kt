package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication

/**
 * @param callback Will be called when all calls are collected successfully or when one of the
 * masterData calls fails or is cancelled.
 */
class MasterDataCollector(val callback: SecureStoreCallback<MasterData>) {
  var bankData: List<MasterDataBanking>? = null
  var addressData: MasterDataAddress? = null
  var communicationData: MasterDataCommunication? = null
  var appCommunicationOnly: MasterDataAppCommunicationOnly? = null

  /**
   * Will be increased by one for every callback that is called successfully.
   * If it reaches [CALL_COUNT] the callback is called with the collected object.
   */
  @get:Synchronized
  @set:Synchronized
  var finishedCalls = 0

  /**
   * Called when one of the four callbacks is successfully called.
   * Passes the result of [masterData] to the callback once [CALL_COUNT] is reached.
   */
  @Synchronized
  fun onSuccess() {
    // After a failure or cancel has set the count to 99, later successes take it to 100, 101 and
    // so on, so it never equals CALL_COUNT again.
    ++finishedCalls
    if (finishedCalls == CALL_COUNT) {
      callback.onSuccess(masterData)
    }
  }

  val masterData: MasterData?
    /**
     * @return If all parts are present that will create a valid [MasterData] object that
     * MasterData will be returned. Otherwise/else null.
     */
    get() {
      // Local copies let the null checks smart-cast the mutable properties.
      val addressData = addressData
      val communicationData = communicationData
      return if (addressData != null && communicationData != null) {
        // Fills the kvnr from the address data when it is missing. If appCommunicationOnly is
        // null, nothing is set and MasterData gets null for it.
        if (appCommunicationOnly?.kvnr == null) {
          appCommunicationOnly?.kvnr = addressData.kvnr
        }
        MasterData(
          appCommunicationOnly,
          addressData,
          bankData,
          communicationData
        )
      } else {
        // Even after all four calls succeed, the callback receives null when the address or
        // communication data is null.
        null
      }
    }

  fun onSuccess(result: MasterDataCommunication?) {
    communicationData = result
    onSuccess()
  }

  fun onSuccess(result: MasterDataAppCommunicationOnly?) {
    appCommunicationOnly = result
    onSuccess()
  }

  fun onSuccess(result: MasterDataAddress?) {
    addressData = result
    onSuccess()
  }

  fun onSuccess(result: List<MasterDataBanking>?) {
    bankData = result
    onSuccess()
  }

  @Synchronized
  fun onFailure(error: Error) {
    // Only the first failure or cancel is forwarded. Raising the count to 99 drops any later ones
    // and blocks the success callback.
    if (finishedCalls < STOP_WAITING_FOR_OTHER_CALLS) {
      finishedCalls = STOP_WAITING_FOR_OTHER_CALLS
      callback.onFailure(error)
    }
  }

  @Synchronized
  fun onCancel() {
    if (finishedCalls < STOP_WAITING_FOR_OTHER_CALLS) {
      finishedCalls = STOP_WAITING_FOR_OTHER_CALLS
      callback.onCancel()
    }
  }

  companion object {
    /**
     * Number of calls that needs to be collected before the MasterData object is created.
     * Does only include masterDataCalls, not other calls.
     */
    const val CALL_COUNT = 4
    /**
     * Sentinel kept above CALL_COUNT so that counting can never reach it by successes alone.
     */
    const val STOP_WAITING_FOR_OTHER_CALLS = 99
  }

  /**
   * Forwards failures and cancellations to [collector]; subclasses handle the success case.
   */
  abstract class CollectorCallback<T>(val collector: MasterDataCollector) :
    SecureStoreCallback<T> {
    override fun onFailure(error: Error) {
      collector.onFailure(error)
    }

    override fun onCancel() {
      collector.onCancel()
    }
  }
}
