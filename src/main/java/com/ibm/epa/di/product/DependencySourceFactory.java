/*
 * Supplies the DependencySource binding by building a DependencyRepository from the CardSource and
 * JsonConverter providers. DaggerProductComponent wraps this factory in DoubleCheck, so there get
 * effectively runs once per component.
 */
package com.ibm.epa.di.product;

import com.ibm.epa.card.session.CardSource;
import com.ibm.epa.dependency.DependencyRepository;
import com.ibm.epa.dependency.DependencySource;
import com.ibm.epa.concurrency.json.JsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencySourceFactory implements Factory<DependencySource> {
  private final ProductModule module;

  private final Provider<CardSource> cardSourceProvider;

  private final Provider<JsonConverter> converterProvider;

  public DependencySourceFactory(ProductModule module,
      Provider<CardSource> cardSourceProvider, Provider<JsonConverter> converterProvider) {
    this.module = module;
    this.cardSourceProvider = cardSourceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DependencySource get() {
    // Both providers are queried on every get, so each unwrapped call yields a new repository
    // built from whatever those providers return.
    CardSource cardSource = cardSourceProvider.get();
    JsonConverter converter = converterProvider.get();
    return Preconditions.checkNotNull(new DependencyRepository(cardSource, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
