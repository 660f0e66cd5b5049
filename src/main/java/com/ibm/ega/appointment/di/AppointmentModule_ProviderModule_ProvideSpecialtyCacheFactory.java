/*
 * Wraps ProviderModule.provideSpecialtyCache as a Dagger Factory for a Specialty cache that
 * accepts String keys. The factory holds only the module, so get() needs no other bindings.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.Specialty;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory
    implements Factory<Cache<? super String, Specialty>> {
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Specialty> get() {
    return provideSpecialtyCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory(module);
  }

  public static Cache<? super String, Specialty> provideSpecialtyCache(
      AppointmentModule.ProviderModule instance) {
    // The Dagger check rejects a null cache from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialtyCache());
  }
}
