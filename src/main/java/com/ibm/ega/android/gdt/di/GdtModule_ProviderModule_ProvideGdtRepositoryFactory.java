/*
 * Supplies a GdtRepository for injection by resolving a GdtConsentNetworkDataSource and passing it
 * to the module's provideGdtRepository. The factory holds only the module and the data source
 * provider, so each get() resolves the data source again and calls the module anew.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideGdtRepositoryFactory implements Factory<GdtRepository> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtConsentNetworkDataSource> dataSourceProvider;

  public GdtModule_ProviderModule_ProvideGdtRepositoryFactory(GdtModule.ProviderModule module,
      Provider<GdtConsentNetworkDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public GdtRepository get() {
    return provideGdtRepository(module, dataSourceProvider.get());
  }

  // This static entry point only wraps the two arguments in a new factory; it does not resolve the
  // provider.
  public static GdtModule_ProviderModule_ProvideGdtRepositoryFactory create(
      GdtModule.ProviderModule module,
      Provider<GdtConsentNetworkDataSource> dataSourceProvider) {
    return new GdtModule_ProviderModule_ProvideGdtRepositoryFactory(module, dataSourceProvider);
  }

  // Throws a NullPointerException when the module hands back null.
  public static GdtRepository provideGdtRepository(GdtModule.ProviderModule instance,
      GdtConsentNetworkDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideGdtRepository(dataSource));
  }
}
