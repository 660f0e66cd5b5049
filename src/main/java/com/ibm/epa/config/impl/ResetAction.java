/*
 * Performs the local reset that DefaultConfiguration.reset runs when no session is active. It
 * clears the encrypted shared preferences, resets the session, then writes the build-derived
 * default device name again. It reads its dependencies through the configuration's static
 * accessors.
 */
package com.ibm.epa.config.impl;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;

import io.reactivex.functions.Action;

import java.io.IOException;
import java.security.GeneralSecurityException;

final class ResetAction
implements Action {

    final DefaultConfiguration config;


    ResetAction(DefaultConfiguration config) {
        this.config = config;
    }

    //region Implementation of Action

    @Override
    public final void run()
    throws IOException, GeneralSecurityException {
        // clear() followed by apply() removes every entry in memory at once and writes the change
        // to disk asynchronously.
        SharedPreferences.Editor store = ((EncryptedSharedPreferences) DefaultConfiguration.getAuthStore(this.config)
                                                                                           .createEncryptedPreferences())
                .edit().clear();
        // flush all changes to the disk
        store.apply();
        DefaultConfiguration.getSettingsStore(this.config).resetSession();
        // finally, restore the default device name
        String manufacturer = Build.BRAND + " " + Build.MODEL;
        this.config.setDefaultDeviceName(manufacturer);
    }

    //endregion
}
