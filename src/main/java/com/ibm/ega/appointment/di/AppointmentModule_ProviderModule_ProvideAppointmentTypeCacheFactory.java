/*
 * Wraps ProviderModule.provideAppointmentTypeCache in a Dagger Factory. Its Cache<? super String,
 * AppointmentType> type matches the cache parameter of AppointmentTypeRepository.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.AppointmentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory
    implements Factory<Cache<? super String, AppointmentType>> {
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AppointmentType> get() {
    return provideAppointmentTypeCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory(module);
  }

  public static Cache<? super String, AppointmentType> provideAppointmentTypeCache(
      AppointmentModule.ProviderModule instance) {
    // A null cache from the module fails fast with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentTypeCache());
  }
}
