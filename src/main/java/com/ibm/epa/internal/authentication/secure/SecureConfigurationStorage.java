/*
 * Persists configuration bytes in SharedPreferences under the key config as Base64 text with no
 * line breaks, and decodes that text on read.
 */
package com.ibm.epa.internal.authentication.secure;

import android.content.SharedPreferences;
import android.util.Base64;

import javax.inject.Inject;

public final class SecureConfigurationStorage implements ConfigurationStorageService {
    private final SharedPreferences preferences;

    public byte[] getConfigurationData() {
            String encodedConfiguration = this.preferences.getString("config", "");
        return Base64.decode(encodedConfiguration, Base64.NO_WRAP);
    }

    @Override
    public void storeConfiguration(byte[] configuration) {
            // Storing null writes a null string, which SharedPreferences treats as removing the
            // key.
            String encodedConfiguration = configuration == null
                    ? null
                    : Base64.encodeToString(configuration, Base64.NO_WRAP);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            this.preferences.edit().putString("config", encodedConfiguration).apply();
    }

    @Inject
    public SecureConfigurationStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
