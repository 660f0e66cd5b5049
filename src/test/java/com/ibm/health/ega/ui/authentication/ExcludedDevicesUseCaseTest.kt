package com.ibm.health.ega.ui.authentication

import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/**
 * The login's gate: it refuses the excluded Samsung "serranolte" devices (access denied screen) and
 * lets every other device through.
 */
@RunWith(RobolectricTestRunner::class)
class ExcludedDevicesUseCaseTest {

    @Test
    fun onlySamsungSerranolteDevicesAreExcluded() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setProduct("serranoltexx")
        assertTrue(ExcludedDevicesUseCase().isExcluded())

        ShadowBuild.setProduct("starltexx")
        assertFalse(ExcludedDevicesUseCase().isExcluded())

        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setProduct("serranolte")
        assertFalse(ExcludedDevicesUseCase().isExcluded())
    }
}
