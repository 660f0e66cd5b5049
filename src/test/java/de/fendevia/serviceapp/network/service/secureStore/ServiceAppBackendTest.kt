package de.fendevia.serviceapp.network.service.secureStore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.commit451.regalia.moshi.RealmListJsonAdapterFactory
import com.squareup.moshi.Moshi
import de.fendevia.serviceapp.R
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.backend.StandIns
import java.io.File
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The app's service app backend API (ApiHek) and file storage API (ApiHekFileStorage) at their fixed
 * hosts, over a client pinned to the app's trust store (R.raw.integration_certificates) as
 * NetworkCore builds it, reaching the insurer backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceAppBackendTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIns: StandIns

    @Before
    fun setUp() {
        standIns = StandIns.start()
    }

    @After
    fun tearDown() {
        standIns.close()
    }

    /** The client NetworkCore.createOkHttpClientForHEKBackends builds: pinned to the raw trust store. */
    private fun pinnedClient(): OkHttpClient {
        val keyStore = KeyStore.getInstance("BKS")
        context.resources.openRawResource(R.raw.integration_certificates).use { keyStore.load(it, "".toCharArray()) }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        val trustManager = tmf.trustManagers[0] as X509TrustManager
        val ssl = SSLContext.getInstance("TLSv1.2").apply { init(null, arrayOf(trustManager), null) }
        return OkHttpClient.Builder().sslSocketFactory(ssl.socketFactory, trustManager).build()
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient) = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(RealmListJsonAdapterFactory()).build()))
        .baseUrl(baseUrl)
        .client(client)
        .build()

    private val apiHek get() = retrofit(SERVICE_APP_BACKEND, pinnedClient()).create(ApiHek::class.java)

    @Test
    fun featuresAndDynamicPagesComeFromTheBackend() {
        standIns.backend.setFeature("SERVICE_BONUS", false)

        val features = apiHek.getActiveFeatures().execute().body()!!
        assertFalse(features.SERVICE_BONUS)
        assertTrue(features.SERVICE_MAILBOX)

        val pages = JSONObject(apiHek.getAppStructure().execute().body()!!.string())
        val bundled = JSONObject(File("src/main/assets/dynamicPages_08-24-21.json").readText())
        assertEquals(bundled.getString("startTabId"), pages.getString("startTabId"))
        assertEquals(bundled.getJSONArray("screens").length(), pages.getJSONArray("screens").length())
    }

    @Test
    fun theFileStorageIsReachedWithoutPinning() {
        val files = retrofit("https://www.insurer.example/", OkHttpClient()).create(ApiHekFileStorage::class.java)

        val news = files.getAdviserNewsFeedJson().execute()

        assertEquals(200, news.code())
        assertEquals(File("src/main/assets/app-news.json").readText(), news.body()!!.string())
    }

    private companion object {
        const val SERVICE_APP_BACKEND = "https://serviceapp-test.agency.example:443/"
    }
}
