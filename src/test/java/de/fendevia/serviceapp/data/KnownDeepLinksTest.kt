package de.fendevia.serviceapp.data

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KnownDeepLinksTest {

    @Test
    fun profileAndSmartHealthLinksMatchPlainOrWrappedInADynamicLink() {
        assertTrue(KnownDeepLinks.isAnyOpenProfileLink("https://app.example/profile/open"))
        assertTrue(KnownDeepLinks.isAnyOpenProfileLink("https://app-test.example/profile/open?x=1"))
        assertTrue(KnownDeepLinks.isAnyOpenSmartHealthLink("https://links.example/?link=https%3A%2F%2Fapp.example%2Fsmarthealth%2Fopen"))
        assertFalse(KnownDeepLinks.isAnyOpenSmartHealthLink("https://app.example/profile/open"))
        assertFalse(KnownDeepLinks.isAnyOpenProfileLink("https://links.example/?other=app.example"))
        assertFalse(KnownDeepLinks.isAnyOpenProfileLink(null))
    }
}
