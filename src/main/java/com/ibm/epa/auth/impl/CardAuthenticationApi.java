/*
 * Reactive card-authentication backend that the wrap providers forward to. It reads card data,
 * starts or requests authentication, hashes, signs, sends and submits challenge responses, reports
 * status, checks PIN quality, and resets or logs out the session. resetSession and checkPinQuality
 * are the only synchronous members.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.session.SessionData;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface CardAuthenticationApi {

    Single<byte[]> getCardData();

    Single<String> startAuth(String challenge, int flags, String pfx, String pin, String recordId, String institutionId);

    Single<String> requestAuth(String challenge, String recordId, String institutionId, String baseUrl, String signatureToken);

    Single<byte[]> hashChallenge(byte[] b);

    Completable submitResponse(byte[] b);

    Single<String> sendResponse(byte[] cert);

    Single<Boolean> getStatus();

    void resetSession();

    Completable logoutSession();

    Single<byte[]> signResponse(SessionData pojo, String checkId, String pin);

    boolean checkPinQuality(String pin);
}
