/*
 * Builds CheckupStatusRequestConverter objects for Dagger around a CheckupExaminationConverter,
 * the type that CheckupExaminationConverter_Factory produces. Each get() resolves the provider and
 * passes the result through newInstance to the constructor. No instance is cached, so repeated
 * calls give new converters.
 */
package com.ibm.ega.android.procedure.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupStatusRequestConverter_Factory implements Factory<CheckupStatusRequestConverter> {
  private final Provider<CheckupExaminationConverter> examinationConverterProvider;

  public CheckupStatusRequestConverter_Factory(
      Provider<CheckupExaminationConverter> examinationConverterProvider) {
    this.examinationConverterProvider = examinationConverterProvider;
  }

  @Override
  public CheckupStatusRequestConverter get() {
    return newInstance(examinationConverterProvider.get());
  }

  public static CheckupStatusRequestConverter_Factory create(
      Provider<CheckupExaminationConverter> examinationConverterProvider) {
    return new CheckupStatusRequestConverter_Factory(examinationConverterProvider);
  }

  public static CheckupStatusRequestConverter newInstance(
      CheckupExaminationConverter examinationConverter) {
    return new CheckupStatusRequestConverter(examinationConverter);
  }
}
