/*
 * Exposes ProviderModule.provideAppointmentCache as a Dagger Factory; get() and the static
 * provideAppointmentCache both end in the same module call, and create only wraps a module in a
 * new factory.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.Appointment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory
    implements Factory<Cache<? super String, Appointment>> {
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Appointment> get() {
    return provideAppointmentCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory(module);
  }

  public static Cache<? super String, Appointment> provideAppointmentCache(
      AppointmentModule.ProviderModule instance) {
    // The Dagger precondition check rejects a null return from the module with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentCache());
  }
}
