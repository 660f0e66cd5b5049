package de.fendevia.serviceapp.testing

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import com.ibm.health.container.combined.HealthContainer
import de.fendevia.serviceapp.modules.ega.HekHealthAuthService
import de.fendevia.serviceapp.modules.ega.HekHealthContainerConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import standin.backend.TestCa
import standin.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore

/**
 * Test helper: starts the service app's health container (`HealthContainer.init` with `HekHealthContainerConfig`) on
 * the EGA backends of its PREPROD environment behind one proxy tunnel at [tunnelPort]: the JVM's HTTPS proxy points
 * there and its trust store holds the test CA. close() restores the settings it replaced.
 */
class PreprodContainer(app: Application, tunnelPort: Int) : AutoCloseable {
    private val previous = PROPERTIES.associateWith { System.getProperty(it) }

    init {
        val trustStore = File.createTempFile("ega-ca", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("test-ca", TestCa.certificate())
            FileOutputStream(trustStore).use { store(it, "stand-in".toCharArray()) }
        }
        listOf("127.0.0.1", "$tunnelPort", trustStore.path, "PKCS12", "stand-in").zip(PROPERTIES).forEach { (value, key) -> System.setProperty(key, value) }
        AndroidKeyStoreStandIn.install()
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        HealthContainer.init(app, HekHealthAuthService(app), HekHealthContainerConfig(app))
    }

    override fun close() = previous.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }

    private companion object {
        val PROPERTIES = listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")
    }
}
