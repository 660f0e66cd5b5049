/*
 * Provides a BodyParser for ActivityDefinitionDTOPlain by passing a Gson instance into
 * ProviderModule.provideActivityDefinitionDTOPlainBodyParser. The module is kept as given to the
 * constructor. get() resolves Gson again each time and then routes through the static method, so
 * the null check is applied in one place.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory implements Factory<BodyParser<ActivityDefinitionDTOPlain>> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Gson is requested on each get() call rather than captured once, so the provider's scoping
   * decides whether parsers share a Gson.
   */
  private final Provider<Gson> gsonProvider;

  public CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<ActivityDefinitionDTOPlain> get() {
    return provideActivityDefinitionDTOPlainBodyParser(module, gsonProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory create(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    return new CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory(module, gsonProvider);
  }

  public static BodyParser<ActivityDefinitionDTOPlain> provideActivityDefinitionDTOPlainBodyParser(
      CommunicationModule.ProviderModule instance, Gson gson) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionDTOPlainBodyParser(gson));
  }
}
