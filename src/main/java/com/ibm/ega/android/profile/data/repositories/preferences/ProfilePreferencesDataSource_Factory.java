/*
 * Builds ProfilePreferencesDataSource objects for Dagger from an Android Context and a LocalUser.
 * get() resolves both providers and passes them, Context first, to newInstance.
 */
package com.ibm.ega.android.profile.data.repositories.preferences;

import android.content.Context;

import com.ibm.ega.android.communication.LocalUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePreferencesDataSource_Factory implements Factory<ProfilePreferencesDataSource> {
  private final Provider<Context> context;

  private final Provider<LocalUser> localUser;

  public ProfilePreferencesDataSource_Factory(Provider<Context> context, Provider<LocalUser> localUser) {
    this.context = context;
    this.localUser = localUser;
  }

  @Override
  public ProfilePreferencesDataSource get() {
    // The Context is resolved before the LocalUser. A new data source is created on each call.
    return newInstance(context.get(), localUser.get());
  }

  public static ProfilePreferencesDataSource_Factory create(Provider<Context> context,
      Provider<LocalUser> localUser) {
    return new ProfilePreferencesDataSource_Factory(context, localUser);
  }

  public static ProfilePreferencesDataSource newInstance(Context context, LocalUser localUser) {
    return new ProfilePreferencesDataSource(context, localUser);
  }
}
