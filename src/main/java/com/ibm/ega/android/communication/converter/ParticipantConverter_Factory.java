/*
 * Builds ParticipantConverter objects for Dagger from a single PractitionerConverter provider,
 * resolved each time get() is called.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantConverter_Factory implements Factory<ParticipantConverter> {
  private final Provider<PractitionerConverter> practitionerConverterProvider;

  public ParticipantConverter_Factory(
      Provider<PractitionerConverter> practitionerConverterProvider) {
    this.practitionerConverterProvider = practitionerConverterProvider;
  }

  @Override
  public ParticipantConverter get() {
    // A new ParticipantConverter is built on every call, with whatever practitioner converter the
    // provider returns at that moment.
    return newInstance(practitionerConverterProvider.get());
  }

  public static ParticipantConverter_Factory create(
      Provider<PractitionerConverter> practitionerConverterProvider) {
    return new ParticipantConverter_Factory(practitionerConverterProvider);
  }

  /**
   * Direct construction path for callers holding a PractitionerConverter.
   */
  public static ParticipantConverter newInstance(PractitionerConverter practitionerConverter) {
    return new ParticipantConverter(practitionerConverter);
  }
}
