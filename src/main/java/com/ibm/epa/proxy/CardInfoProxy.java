/*
 * Reads the raw card bytes and then the card serial from the channel, in that order. Both values
 * are packed into a SessionDataModel, which a Single emits. Nothing touches the card until
 * something subscribes, and each subscription repeats both reads.
 */
package com.ibm.epa.proxy;

import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.session2.SessionDataModel;

import io.reactivex.Single;

public final class CardInfoProxy {
  private final NfcCardChannel client;
  public CardInfoProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Single<SessionDataModel> readCardInfo() {
    return  Single.fromCallable(() -> {
        byte[] cardBytes = client.readCardBytes();
        String cardSerial = client.getCardSerial();
        SessionDataModel sessionModel = new SessionDataModel(cardSerial, cardBytes);
        sessionModel.toString();

      return sessionModel;
    });
  }


}
