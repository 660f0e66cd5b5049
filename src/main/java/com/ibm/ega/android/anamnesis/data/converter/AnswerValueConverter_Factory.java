package com.ibm.ega.android.anamnesis.data.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswerValueConverter_Factory implements Factory<AnswerValueConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public AnswerValueConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  /**
   * The CodingConverter is resolved on every call, not at construction, so that dependency's own
   * scoping decides whether instances are reused.
   */
  @Override
  public AnswerValueConverter get() {
    return newInstance(codingConverterProvider.get());
  }

  public static AnswerValueConverter_Factory create(
      Provider<CodingConverter> codingConverterProvider) {
    return new AnswerValueConverter_Factory(codingConverterProvider);
  }

  public static AnswerValueConverter newInstance(CodingConverter codingConverter) {
    return new AnswerValueConverter(codingConverter);
  }
}
