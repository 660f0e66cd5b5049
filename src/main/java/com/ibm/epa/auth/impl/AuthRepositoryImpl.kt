/*
 * Wraps the card session's string-based calls in RxJava types for the authentication flow. Byte
 * arrays going in are Base64-encoded with NO_WRAP, and the challenge strings that come back are
 * turned into bytes by the injected decoder. Each call made through Single or
 * Completable.fromCallable waits until subscription, so the subscriber picks the thread, and any
 * exception the session throws reaches onError.
 */
package com.ibm.epa.auth.impl

import android.util.Base64
import com.ibm.epa.apdu.HexUtil
import com.ibm.epa.auth.CardSession
import com.ibm.epa.session.SessionData
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService
import com.ibm.epa.internal.authentication.secure.SecureConfigurationStorage
import com.ibm.epa.util.Base64Decoder
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Implementation of the [CardAuthenticationApi] that delegates to the [CardSession],
 * passing byte arrays as Base64 strings.
 */
internal class AuthRepositoryImpl @Inject constructor(
    private val serverClient: CardSession,
    private val cryptoHelper: Base64Decoder,
    hexUtil: HexUtil,
    private val configStorage: ConfigurationStorageService
) : CardAuthenticationApi {
    /**
     * The challenge is sent as Base64, and the string that comes back is decoded in map, so a
     * decoding failure also ends in onError.
     */
    override fun hashChallenge(challenge: ByteArray): Single<ByteArray> {
        return Single.fromCallable {
            serverClient.deriveKeysAndGetVAUChallenge(Base64.encodeToString(challenge, Base64.NO_WRAP))
        }.map { cryptoHelper.decode(it) }
    }

    /**
     * This call runs at once on the caller's thread, unlike the reactive methods, which wait until
     * subscription.
     */
    override fun checkPinQuality(pin: String): Boolean {
        return serverClient.checkPinQuality(pin)
    }

    /**
     * Re-initializes the session with the stored configuration, which must be a
     * SecureConfigurationStorage or the cast throws.
     */
    override fun resetSession() {
        serverClient.initWithConfiguration(configStorage as SecureConfigurationStorage)
    }

    override fun signResponse(
        session: SessionData,
        firstCredential: String,
        secondCredential: String
    ): Single<ByteArray> {
        return Single.fromCallable {
            String(session.getCertificate()!!)
            // The certificate bytes go out as Base64 with both credentials, and the challenge
            // string that comes back is decoded to bytes.
            val encodedCert = Base64.encodeToString(session.getCertificate(), Base64.NO_WRAP)
            serverClient.getAuthChallenge(encodedCert, firstCredential, secondCredential)
        }.map { cryptoHelper.decode(it) }
    }

    override fun submitResponse(response: ByteArray): Completable {
        // Completable.fromCallable drops the call's return value, so the subscriber sees only
        // completion or the thrown exception.
        return Completable.fromCallable {
            serverClient.authenticateAndAuthorize(Base64.encodeToString(response, Base64.NO_WRAP))
        }
    }

    override fun getStatus(): Single<Boolean> {
        return Single.fromCallable { serverClient.isValid() }
    }

    override fun logoutSession(): Completable {
        return Completable.fromCallable {
            serverClient.logOut()
        }
    }

    /**
     * The challenge string fetched from the session is decoded to bytes before it is emitted.
     */
    override fun getCardData(): Single<ByteArray> {
        return Single.fromCallable { serverClient.getSgdChallenge() }
            .map { cryptoHelper.decode(it) }
    }

    override fun startAuth(
        PIN: String,
        SessionData: Int,
        SOAPUsername: String,
        SOAPPassword: String,
        CardHandle: String,
        BSNKey: String
    ): Single<String> {
        // The arguments are passed on unchanged and in the same order, and the string that comes
        // back is emitted without decoding.
        return Single.fromCallable {
            serverClient.logInWithSignatureService(PIN, SessionData, SOAPUsername, SOAPPassword, CardHandle, BSNKey)
        }
    }

    override fun requestAuth(
        PIN: String,
        SessionData: String,
        SOAPUsername: String,
        SOAPPassword: String,
        BSNKey: String
    ): Single<String> {
        return Single.fromCallable {
            // Here SessionData is passed as a String, and the result is emitted without decoding.
            serverClient.logInWithKeyPair(PIN, SessionData, SOAPUsername, SOAPPassword, BSNKey)
        }
    }

    override fun sendResponse(response: ByteArray): Single<String> {
        return Single.fromCallable {
            // The signed challenge is sent as Base64, and the session's string reply is emitted as
            // it is.
            serverClient.finishLogInWithSignedVAUChallenge(Base64.encodeToString(response, Base64.NO_WRAP))
        }
    }
}
