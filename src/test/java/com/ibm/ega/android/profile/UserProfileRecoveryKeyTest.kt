/*
 * Checks that UserProfileNetworkDataSource.getRecoveryKey reads the user profile from a
 * MockWebServer and maps its encryptionKeyPair into a public and a private KeyItem, or into a
 * distinct error when the profile or the pair is absent. The data source is built once per test
 * instance in init from the signed-in communication's HTTP client, session, encryption and
 * converters, with the server's "/api/" URL as its base. Each test enqueues canned responses in
 * the order its calls consume them. It then inspects either the recorded request or the error side
 * of the result.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource
import com.ibm.ega.android.profile.exceptions.UserProfileException
import com.ibm.ega.android.profile.model.converter.CoreDataConverter
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter
import com.ibm.ega.android.profile.model.converter.UserProfileConverter
import com.ibm.ega.android.profile.model.item.userprofile.KeyItem
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Key recovery reads the user's stored key pair from the user-profile backend (a local stand-in here).
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileRecoveryKeyTest {

    /**
     * The server starts during construction so that its URL exists when init builds the data
     * source; tearDown shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * The tests expect the session of this signed-in communication to send "Bearer token-1" as the
     * Authorization header.
     */
    private val communication = signedIn()
    private val dataSource: UserProfileNetworkDataSource

    init {
        val meta = communication.provideMetaConverter()
        val extended = ExtendedCoreDataConverter(meta)
        // Because the base URL ends in "/api/", the profile request lands at "/api/userprofile",
        // which the first test asserts.
        dataSource = UserProfileNetworkDataSource(
            communication.provideOkHttpClient(), server.url("/api/").toString(),
            communication.provideSessionInteractor().connect(),
            UserProfileConverter(extended, CoreDataConverter(meta)),
            ConsentConverter(ConsentLogEntryConverter(), CodeableConceptPlainConverter(CodingPlainConverter())),
            extended, communication.provideEncryptionFascade(), communication.provideDefaultGson(),
            communication.provideMetaDtoFactory(), certificateService = communication.provideCertificateService()
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theStoredKeyPairOfTheProfileIsReturned() {
        // Key strings and formats are compared verbatim with the KeyItems below, so the data
        // source must pass them through unchanged.
        server.enqueue(MockResponse().setBody(
            """{"id":"u-1","encryptionKeyPair":{"publicKey":{"key":"cHVi","format":"X.509"},"privateKey":{"key":"cHJpdg==","format":"PKCS#8"}}}"""
        ))

        // blockingGet waits for the result, getOrNull takes its success side, and !! fails the
        // test if an error came back instead.
        val keys = dataSource.getRecoveryKey().blockingGet().getOrNull()!!

        assertEquals(KeyItem("cHVi", "X.509"), keys.publicKey)
        assertEquals(KeyItem("cHJpdg==", "PKCS#8"), keys.privateKey)
        val request = server.takeRequest()
        assertEquals("/api/userprofile", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
    }

    @Test
    fun aMissingProfileOrAProfileWithoutKeysIsReportedAsItsOwnError() {
        // MockWebServer serves enqueued responses in order, so the first call gets 404 and the
        // second gets a profile without encryptionKeyPair.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody("""{"id":"u-1"}"""))

        // swap flips the result so getOrNull yields the error side; a success here would give null
        // and fail the assertion below.
        val missing = dataSource.getRecoveryKey().blockingGet().swap().getOrNull()
        val withoutKeys = dataSource.getRecoveryKey().blockingGet().swap().getOrNull()

        assertEquals(ErrorType.exception(UserProfileException.UserProfileNotFoundException), missing)
        assertEquals(ErrorType.exception(UserProfileException.KeyPairNotFoundException), withoutKeys)
    }
}
