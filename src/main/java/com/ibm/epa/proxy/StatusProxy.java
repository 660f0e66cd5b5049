/*
 * Defers the channel's getCardInfo call into a Single that emits the card status. Any exception
 * thrown by the channel reaches subscribers as an error, not the caller.
 */
package com.ibm.epa.proxy;

import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.card.data.status.PaymentCardStatus;

import io.reactivex.Single;

public final class StatusProxy {
  private final NfcCardChannel client;
  public StatusProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Single<PaymentCardStatus> fetchStatus() {
    return Single
        .fromCallable(() -> {
          String message = "proxy: " + client;
          return client.getCardInfo();
        });
  }

}
