/*
 * Lets the technical support screen probe its connections while its internet probe goes to a local
 * SOCKS listener, then checks the status cells and the exported text report. The @Before step
 * starts a daemon thread that accepts one client at a time on a free port, answers the handshake
 * and records each requested address and port in asked. It then installs a ProxySelector that
 * routes only that one socket URI to the listener and passes every other URI to the saved default.
 * The @After step restores the default selector and closes the server socket, which ends the
 * accept loop through the caught IOException.
 */
package de.fendevia.serviceapp.modules.settings

import android.widget.ImageView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.views.HEKStatusCell
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.TxtViewerFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.DataInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import kotlin.concurrent.thread

/**
 * Technical support information: the screen probes the connections (the login server's status among them) and
 * exports them as text. Its internet probe (a plain Socket to a public DNS server) goes through a SOCKS proxy for
 * that one address only, a local listener that answers the CONNECT itself; the backend calls still reach the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppInfoTest : AppScreensTest() {
    /**
     * Port 0 lets the system pick a free port, and localPort below reads which one it chose.
     */
    private val socks = ServerSocket(0)
    /**
     * The listener thread writes this list and the test thread reads it, so it is synchronized.
     */
    private val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val defaultSelector = ProxySelector.getDefault()

    @Before
    fun pointTheInternetProbeHere() {
        thread(isDaemon = true) {
            try {
                while (true) socks.accept().use { client ->
                    val input = DataInputStream(client.getInputStream())
                    val out = client.getOutputStream()
                    // readUnsignedShort reads the version byte and the method-count byte together.
                    // Masking with 0xff keeps the count, and that many method bytes are then
                    // skipped.
                    input.readFully(ByteArray(input.readUnsignedShort() and 0xff)) // version 5, methods
                    out.write(byteArrayOf(5, 0)) // no authentication
                    val request = ByteArray(10) // version, CONNECT, reserved, IPv4, address, port
                    input.readFully(request)
                    // Bytes 4 to 7 become the dotted IPv4 address and bytes 8 and 9 the big-endian
                    // port. For example, bytes 0 and 53 give (0 shl 8) or 53 = 53.
                    asked += request.sliceArray(4..7).joinToString(".") { (it.toInt() and 0xff).toString() } +
                        ":" + (((request[8].toInt() and 0xff) shl 8) or (request[9].toInt() and 0xff))
                    out.write(byteArrayOf(5, 0, 0, 1, 127, 0, 0, 1, 0, 0)) // granted
                    out.flush()
                }
            } catch (closed: IOException) {
            }
        }
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", socks.localPort))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.scheme == "socket" && uri.host == "8.8.8.8" && uri.port == 53) listOf(proxy) else defaultSelector.select(uri)

            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = defaultSelector.connectFailed(uri, address, e)
        })
    }

    @After
    fun restoreTheProxySelector() {
        ProxySelector.setDefault(defaultSelector)
        socks.close()
    }

    @Test
    fun probesTheConnectionsAndExportsTheReport() {
        start()
        // a last login in the hour after midnight
        Preferences.lastAuthSuccessTimestamp = GregorianCalendar(2024, Calendar.MARCH, 5, 0, 30).timeInMillis
        activity.navigator.navigateTo(NavigationTarget.OPEN_TECHNICAL_SUPPORT)
        settle()
        val info = screen as AppInfoFragment
        val success = app.getString(R.string.app_info_connection_success)
        fun described(id: Int) = info.requireView().findViewById<HEKStatusCell>(id).findViewById<ImageView>(R.id.image).contentDescription
        // The three probes finish asynchronously, so the test waits until every cell's image
        // describes success before asserting.
        waitFor { described(R.id.statusInternet) == success && described(R.id.statusHek) == success && described(R.id.statusAuth) == success }
        // The first recorded request shows that the probe went through the local listener.
        assertEquals("8.8.8.8:53", asked.first())
        assertTrue(shows(app.getString(R.string.app_info_status_basic)))

        tapButton(R.id.exportButton)

        val report = (screen as TxtViewerFragment).requireView().findViewById<HEKTextView>(R.id.text).text.toString()
        assertTrue(report, report.startsWith(app.getString(R.string.app_info_title) + "\n"))
        assertTrue(report, report.contains(app.getString(R.string.app_info_status_label) + ": " + app.getString(R.string.app_info_status_basic) + "\n"))
        assertTrue(report, report.contains(app.getString(R.string.app_info_last_login_label) + ": 05.03.2024, 00:30 Uhr\n"))
        assertTrue(report, report.contains(app.getString(R.string.app_info_internet_label) + ": OK\n"))
        assertTrue(report, report.contains(app.getString(R.string.app_info_hek_connection_label) + ": OK\n"))
        assertTrue(report, report.contains(app.getString(R.string.app_info_auth_label) + ": OK\n"))
    }
}
