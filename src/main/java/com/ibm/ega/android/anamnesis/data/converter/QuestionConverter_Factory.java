package com.ibm.ega.android.anamnesis.data.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for QuestionConverter. It holds only a provider, and each get() asks it for a
 * CodingPlainConverter before building a new converter.
 */
public final class QuestionConverter_Factory implements Factory<QuestionConverter> {
  private final Provider<CodingPlainConverter> codingPlainConverterProvider;

  public QuestionConverter_Factory(Provider<CodingPlainConverter> codingPlainConverterProvider) {
    this.codingPlainConverterProvider = codingPlainConverterProvider;
  }

  @Override
  public QuestionConverter get() {
    return newInstance(codingPlainConverterProvider.get());
  }

  public static QuestionConverter_Factory create(
      Provider<CodingPlainConverter> codingPlainConverterProvider) {
    return new QuestionConverter_Factory(codingPlainConverterProvider);
  }

  public static QuestionConverter newInstance(CodingPlainConverter codingPlainConverter) {
    return new QuestionConverter(codingPlainConverter);
  }
}
