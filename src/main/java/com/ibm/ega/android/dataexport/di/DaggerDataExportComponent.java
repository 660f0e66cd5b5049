/*
 * Wires the data-export use case: a Gson built by the module feeds DataExportUseCaseImpl. Both are
 * memoized, so one component holds a single Gson and a single use case. The constructor runs
 * initialize once, and getDataExportUseCase hands out that use case behind a Lazy typed as
 * EgaDataExportUseCase.
 */
package com.ibm.ega.android.dataexport.di;

import com.google.gson.Gson;
import com.ibm.ega.android.dataexport.EgaDataExportUseCase;
import com.ibm.ega.android.dataexport.usecase.DataExportUseCaseImpl;
import com.ibm.ega.android.dataexport.usecase.DataExportUseCaseImpl_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerDataExportComponent implements DataExportComponent {
  private Provider<Gson> gsonProvider;

  private Provider<DataExportUseCaseImpl> useCaseProvider;

  private final DaggerDataExportComponent dataExportComponent = this;

  private DaggerDataExportComponent(DataExportModule.ProviderModule providerModuleParam) {

    initialize(providerModuleParam);
  }

  public static DataExportComponent.DataExportComponentBuilder builder() {
    return new DataExportComponentBuilderImpl();
  }

  public static DataExportComponent create() {
    return new DataExportComponentBuilderImpl().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DataExportModule.ProviderModule providerModuleParam) {
    this.gsonProvider = DoubleCheck.provider(DataExportModule_ProviderModule_ProvideGsonFactory.create(providerModuleParam));
    // gsonProvider must be assigned first because the use-case factory receives the field's
    // current value here, and an unassigned field would give it null.
    this.useCaseProvider = DoubleCheck.provider(DataExportUseCaseImpl_Factory.create(gsonProvider));
  }

  @Override
  public Lazy<EgaDataExportUseCase> getDataExportUseCase() {
    // The raw cast widens the implementation-typed provider to the interface type. It is
    // unchecked, hence the suppression on initialize.
    return DoubleCheck.lazy((Provider) useCaseProvider);
  }

  private static final class DataExportComponentBuilderImpl implements DataExportComponentBuilder {
    @Override
    public DataExportComponent build() {
      return new DaggerDataExportComponent(new DataExportModule.ProviderModule());
    }
  }
}
