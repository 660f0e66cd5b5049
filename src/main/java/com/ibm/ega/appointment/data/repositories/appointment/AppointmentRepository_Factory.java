/*
 * Supplies AppointmentRepository instances built from a network data source, two string-keyed
 * caches, a medical case interactor and a feature toggle interactor. Each dependency is held as a
 * provider and resolved only when get() runs, in constructor order. newInstance then calls the
 * repository constructor with the results. The two caches are separate injection points, told
 * apart only by their value type, Appointment versus AppointmentByProcedure.
 */
package com.ibm.ega.appointment.data.repositories.appointment;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.appointment.models.item.Appointment;
import com.ibm.ega.appointment.models.item.AppointmentByProcedure;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentRepository_Factory implements Factory<AppointmentRepository> {
  private final Provider<AppointmentNetworkDataSource> appointmentNetworkDataSourceProvider;

  /**
   * The key type is bounded with ? super String, so any cache whose key type is String or a
   * supertype of it, such as Object or CharSequence, can be bound here.
   */
  private final Provider<Cache<? super String, Appointment>> appointmentCacheProvider;

  /**
   * Uses the same key bound as the appointment cache; only the value type differs, and that
   * difference keeps the two cache bindings separate.
   */
  private final Provider<Cache<? super String, AppointmentByProcedure>> appointmentByProcedureCacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;
  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;
  public AppointmentRepository_Factory(
      Provider<AppointmentNetworkDataSource> appointmentNetworkDataSourceProvider,
      Provider<Cache<? super String, Appointment>> appointmentCacheProvider,
      Provider<Cache<? super String, AppointmentByProcedure>> appointmentByProcedureCacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.appointmentNetworkDataSourceProvider = appointmentNetworkDataSourceProvider;
    this.appointmentCacheProvider = appointmentCacheProvider;
    this.appointmentByProcedureCacheProvider = appointmentByProcedureCacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public AppointmentRepository get() {
    // All five providers are resolved in constructor order on every call, and a new repository is
    // built each time. Whether the caches are shared across repositories depends on how those
    // providers are bound.
    return newInstance(
        appointmentNetworkDataSourceProvider.get(),
        appointmentCacheProvider.get(),
        appointmentByProcedureCacheProvider.get(),
        medicalCaseInteractorProvider.get(),
          featureToggleInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor that stores the same five providers without resolving
   * them.
   */
  public static AppointmentRepository_Factory create(
      Provider<AppointmentNetworkDataSource> appointmentNetworkDataSourceProvider,
      Provider<Cache<? super String, Appointment>> appointmentCacheProvider,
      Provider<Cache<? super String, AppointmentByProcedure>> appointmentByProcedureCacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new AppointmentRepository_Factory(
        appointmentNetworkDataSourceProvider,
        appointmentCacheProvider,
        appointmentByProcedureCacheProvider,
        medicalCaseInteractorProvider,
        featureToggleInteractorProvider);
  }

  /**
   * Proxies {@link AppointmentRepository#AppointmentRepository(AppointmentNetworkDataSource, Cache, Cache, EgaMedicalCaseInteractor, EgaFeatureToggleInteractor)} .
   */
  public static AppointmentRepository newInstance(
      AppointmentNetworkDataSource appointmentNetworkDataSource,
      Cache<? super String, Appointment> appointmentCache,
      Cache<? super String, AppointmentByProcedure> appointmentByProcedureCache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new AppointmentRepository(
        appointmentNetworkDataSource,
        appointmentCache,
        appointmentByProcedureCache,
        medicalCaseInteractor,
        featureToggleInteractor);
  }
}
