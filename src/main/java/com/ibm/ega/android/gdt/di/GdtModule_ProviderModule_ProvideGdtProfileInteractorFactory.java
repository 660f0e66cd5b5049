/*
 * Dagger factory that produces an EgaGdtProfileInteractor from a GdtProfileRepository by
 * delegating to the module's provideGdtProfileInteractor. The repository is requested from its
 * provider at get() time, and the module's result is null-checked before it is returned.
 * DaggerGdtComponent caches this binding, and both the profile interactor getter and the
 * registration use case draw from that cached instance.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory implements Factory<EgaGdtProfileInteractor> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProfileRepository> repositoryProvider;

  public GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory(GdtModule.ProviderModule module,
      Provider<GdtProfileRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EgaGdtProfileInteractor get() {
    // On first use, resolving the repository also builds its cached network data source and cache.
    return provideGdtProfileInteractor(module, repositoryProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory create(
      GdtModule.ProviderModule module, Provider<GdtProfileRepository> repositoryProvider) {
    return new GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory(module, repositoryProvider);
  }

  public static EgaGdtProfileInteractor provideGdtProfileInteractor(GdtModule.ProviderModule instance,
      GdtProfileRepository repository) {
    // The return type is the interface, so the concrete class is whatever the module method
    // chooses.
    return Preconditions.checkNotNullFromProvides(instance.provideGdtProfileInteractor(repository));
  }
}
