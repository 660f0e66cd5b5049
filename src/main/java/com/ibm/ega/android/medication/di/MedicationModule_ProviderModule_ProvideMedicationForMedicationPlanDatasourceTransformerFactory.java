/*
 * Builds the network datasource transformer for medication-plan medications from a communication
 * provider and a converter. Both dependencies are held as providers and resolved only when get
 * runs, communication provider first and converter second, and both are handed to the module's
 * provide method. The static create and provide methods let callers wire the factory, or call the
 * module directly with values they already hold.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory implements Factory<MedicationForMedicationPlanNetworkDatasourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * Held as a provider rather than a value, so building the factory does not itself resolve a
   * communication provider.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<MedicationForMedicationPlanConverter> converter;

  public MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationForMedicationPlanConverter> converter) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.converter = converter;
  }

  @Override
  public MedicationForMedicationPlanNetworkDatasourceTransformer get() {
    // Each call resolves both providers again and asks the module for a new result. Nothing is
    // cached here, and a null from the module ends in NullPointerException.
    return provideMedicationForMedicationPlanDatasourceTransformer(module, communicationProvider.get(), converter.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationForMedicationPlanConverter> converter) {
    return new MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory(module, communicationProvider, converter);
  }

  public static MedicationForMedicationPlanNetworkDatasourceTransformer provideMedicationForMedicationPlanDatasourceTransformer(
      MedicationModule.ProviderModule module, CommunicationProvider communicationProvider, MedicationForMedicationPlanConverter converter) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationForMedicationPlanDatasourceTransformer(communicationProvider, converter));
  }
}
