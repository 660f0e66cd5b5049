/*
 * Builds a URL whitelist from host names written with mixed case and surrounding spaces. Listed
 * hosts and their subdomains pass regardless of case; lookalike hosts, listed hosts used as a
 * prefix of another domain, non-web schemes and malformed URLs are refused.
 */
package com.ibm.health.common.http.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HostBasedUrlWhitelistTest {
    /**
     * The assertions show that both the upper case and the padding of these entries are normalised
     * away.
     */
    private val whitelist = HostBasedUrlWhitelist(listOf("Health.example", " docs.insurer.test "))

    @Test
    fun letsThroughListedHostsAndTheirSubdomains() {
        assertTrue(whitelist.isWhitelisted("https://health.example/login?x=1"))
        assertTrue(whitelist.isWhitelisted("http://www.HEALTH.example/"))
        assertTrue(whitelist.isWhitelisted("https://docs.insurer.test/a"))
    }

    @Test
    fun refusesOtherHostsSchemesAndMalformedUrls() {
        assertFalse(whitelist.isWhitelisted("https://evilhealth.example/"))
        // A listed host followed by more labels is a different domain and is refused.
        assertFalse(whitelist.isWhitelisted("https://health.example.evil.test/"))
        assertFalse(whitelist.isWhitelisted("javascript://health.example/alert(1)"))
        assertFalse(whitelist.isWhitelisted("https://health example/"))
        assertFalse(whitelist.isWhitelisted("mailto:someone@health.example"))
    }
}
