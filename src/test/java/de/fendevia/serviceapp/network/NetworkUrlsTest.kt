/*
 * Checks that a debug build resolves each of the three backend base URLs in NetworkUrls to its
 * test host.
 */
package de.fendevia.serviceapp.network

import de.fendevia.serviceapp.build.BuildType
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkUrlsTest {

    @Test
    fun debugBuildTalksToTheTestBackends() {
        // The URL assertions hold only for a debug build, so this check fails first under any
        // other build type.
        assertEquals(BuildType.DEBUG, BuildType.currentBuildType)
        assertEquals("https://test.agency.example:443/", NetworkUrls.hekSecureBackendBaseUrl)
        assertEquals("https://serviceapp-test.agency.example:443/", NetworkUrls.hekBackendBaseUrl)
        assertEquals("https://test.agency.example/", NetworkUrls.hekIAMBackendBaseUrl)
    }
}
