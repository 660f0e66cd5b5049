/*
 * Builds the Cache of PractitionerDetail values by passing a key function from its provider to
 * ProviderModule.providePractitionerDetailCache. The function maps a PractitionerDetail to a
 * String, which matches the String key side of the cache type. Each get() fetches the function and
 * calls the module again, and a null cache causes an exception.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory implements Factory<Cache<? super String, PractitionerDetail>> {
  private final ProviderModule providerModule;

  /**
   * Function taking a PractitionerDetail, or a supertype through the wildcard, and returning a
   * String; it is forwarded untouched to the module.
   */
  private final Provider<Function1<? super PractitionerDetail, String>> keyFunction;

  public PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory(
      ProviderModule providerModule,
      Provider<Function1<? super PractitionerDetail, String>> keyFunction) {
    this.providerModule = providerModule;
    this.keyFunction = keyFunction;
  }

  /**
   * The wildcard in the result type means the cache's key type may be String or one of its
   * supertypes. The caller can therefore only rely on being able to use String keys.
   */
  @Override
  public Cache<? super String, PractitionerDetail> get() {
    return providePractitionerDetailCache(providerModule, keyFunction.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory create(
      ProviderModule providerModule,
      Provider<Function1<? super PractitionerDetail, String>> keyFunction) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory(providerModule, keyFunction);
  }

  /** Proxies {@link ProviderModule#providePractitionerDetailCache(Function1)}. */
  public static Cache<? super String, PractitionerDetail> providePractitionerDetailCache(
      ProviderModule instance,
      Function1<? super PractitionerDetail, String> keyFunction) {
    // Returns the module's cache unchanged when it is non-null and throws NullPointerException
    // when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerDetailCache(keyFunction));
  }
}
