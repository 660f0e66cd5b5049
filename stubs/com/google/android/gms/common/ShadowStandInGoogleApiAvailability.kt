// Stand-in for Google Play services on the device (Robolectric's device has none): a Robolectric shadow of
// GoogleApiAvailability, registered in src/test/resources/robolectric.properties, that reports Play services
// installed in a current version, so the SafetyNet check reaches the attestation stand-in
// (ShadowStandInSafetyNetClient).
package com.google.android.gms.common

import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleApiAvailability::class)
class ShadowStandInGoogleApiAvailability {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int =
        if (minApkVersion <= VERSION) ConnectionResult.SUCCESS else ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED

    private companion object {
        /** the Play services version the stand-in device has */
        const val VERSION = 24_000_000
    }
}
