/*
 * Adapts the ProviderModule's provideAppointmentByProcedureCache method to Dagger's Factory
 * interface, so each get() call delegates to the module held in the field and returns whatever
 * cache it builds.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.AppointmentByProcedure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory
    implements Factory<Cache<? super String, AppointmentByProcedure>> {
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AppointmentByProcedure> get() {
    return provideAppointmentByProcedureCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory(module);
  }

  public static Cache<? super String, AppointmentByProcedure>
      provideAppointmentByProcedureCache(
          AppointmentModule.ProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null cache fails here rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppointmentByProcedureCache());
  }
}
