/*
 * Builds PractitionerInteractor objects for Dagger from a PractitionerRepository and a function
 * from Practitioner to String. Both dependencies are read from their providers on every get()
 * call. newInstance lets callers build one directly from ready values.
 */
package com.ibm.ega.android.practitioner.interactor;

import com.ibm.ega.android.communication.models.items.Practitioner;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class PractitionerInteractor_Factory implements Factory<PractitionerInteractor> {
  private final Provider<PractitionerRepository> repositoryProvider;

  /**
   * The wildcard `? super Practitioner` accepts a function taking Practitioner or any supertype of
   * it, which matches the contravariant parameter of Kotlin's Function1.
   */
  private final Provider<Function1<? super Practitioner, String>> functionProvider;

  public PractitionerInteractor_Factory(Provider<PractitionerRepository> repositoryProvider,
      Provider<Function1<? super Practitioner, String>> functionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.functionProvider = functionProvider;
  }

  @Override
  public PractitionerInteractor get() {
    return newInstance(repositoryProvider.get(), functionProvider.get());
  }

  public static PractitionerInteractor_Factory create(Provider<PractitionerRepository> repositoryProvider,
      Provider<Function1<? super Practitioner, String>> functionProvider) {
    return new PractitionerInteractor_Factory(repositoryProvider, functionProvider);
  }

  public static PractitionerInteractor newInstance(PractitionerRepository repository,
      Function1<? super Practitioner, String> function) {
    return new PractitionerInteractor(repository, function);
  }
}
