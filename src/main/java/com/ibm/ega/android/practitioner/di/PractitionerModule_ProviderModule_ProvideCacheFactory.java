/*
 * Turns the module's provideCache binding into a Factory for a Practitioner cache looked up by
 * String keys. Its one dependency is a function from Practitioner to String, which is fetched on
 * each get() and handed to the module; the module's non-null result is returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.Practitioner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class PractitionerModule_ProviderModule_ProvideCacheFactory implements Factory<Cache<? super String, Practitioner>> {
  private final PractitionerModule.ProviderModule module;

  /**
   * The component fills this with the practitioner identifier provider through an unchecked raw
   * cast, so that object must actually be of this function type.
   */
  private final Provider<Function1<? super Practitioner, String>> keyGeneratorProvider;

  public PractitionerModule_ProviderModule_ProvideCacheFactory(PractitionerModule.ProviderModule module,
      Provider<Function1<? super Practitioner, String>> keyGeneratorProvider) {
    this.module = module;
    this.keyGeneratorProvider = keyGeneratorProvider;
  }

  @Override
  public Cache<? super String, Practitioner> get() {
    // Each get() calls the module again, so the component's DoubleCheck wrapper is what keeps one
    // cache per component.
    return provideCache(module, keyGeneratorProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideCacheFactory create(PractitionerModule.ProviderModule module,
      Provider<Function1<? super Practitioner, String>> keyGeneratorProvider) {
    return new PractitionerModule_ProviderModule_ProvideCacheFactory(module, keyGeneratorProvider);
  }

  public static Cache<? super String, Practitioner> provideCache(PractitionerModule.ProviderModule instance,
      Function1<? super Practitioner, String> keyGenerator) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache(keyGenerator));
  }
}
