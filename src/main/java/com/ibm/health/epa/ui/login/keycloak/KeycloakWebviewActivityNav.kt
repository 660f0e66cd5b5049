/*
 * Makes KeycloakWebviewActivity a Parcelable navigation target that carries no data. writeToParcel
 * writes one int that createFromParcel reads back and ignores, so writing and reading take the
 * same number of bytes.
 */
package com.ibm.health.epa.ui.login.keycloak

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class KeycloakWebviewActivityNav : IntentNav(KeycloakWebviewActivity::class) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<KeycloakWebviewActivityNav> {
            override fun createFromParcel(parcel: Parcel): KeycloakWebviewActivityNav {
                // Reads the int that writeToParcel wrote; every restored instance is a fresh,
                // identical object.
                parcel.readInt()
                return KeycloakWebviewActivityNav()
            }

            override fun newArray(size: Int): Array<KeycloakWebviewActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
