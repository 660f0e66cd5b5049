/*
 * Creates a SuggestionConverter around a meta converter taken from its provider on every get, so
 * any caching depends wholly on the provider passed in. newInstance skips the provider step for a
 * caller that already holds a converter.
 */
package com.ibm.ega.condition.suggestion.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionConverter_Factory implements Factory<SuggestionConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverter;

  public SuggestionConverter_Factory(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverter = metaConverterProvider;
  }

  @Override
  public SuggestionConverter get() {
    // DaggerSuggestionComponent does not memoize this factory, so each get builds a new converter,
    // while the meta converter it receives is that component's single shared one.
    return new SuggestionConverter(metaConverter.get());
  }

  public static SuggestionConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new SuggestionConverter_Factory(metaConverterProvider);
  }

  public static SuggestionConverter newInstance(ModelConverter<MetaDTO, Meta> metaConverter) {
    return new SuggestionConverter(metaConverter);
  }
}
