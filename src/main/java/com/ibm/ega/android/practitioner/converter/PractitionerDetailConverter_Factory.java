/*
 * Supplies PractitionerDetailConverter objects to Dagger from three held providers, for
 * surgery-day, address and human-name converters. Each get() resolves all three providers, in that
 * order, at call time and passes the results to newInstance. So every call builds a new converter
 * whose collaborators are whatever those providers return at that moment, shared or fresh
 * depending on how they are scoped. create only stores the providers, and nothing is resolved
 * until get().
 */
package com.ibm.ega.android.practitioner.converter;

import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerDetailConverter_Factory implements Factory<PractitionerDetailConverter> {
  private final Provider<SurgeryDayConverter> surgeryDayConverterProvider;

  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<HumanNameConverter> humanNameConverterProvider;

  public PractitionerDetailConverter_Factory(Provider<SurgeryDayConverter> surgeryDayConverterProvider, Provider<AddressConverter> addressConverterProvider, Provider<HumanNameConverter> humanNameConverterProvider) {  
    this.surgeryDayConverterProvider = surgeryDayConverterProvider;
    this.addressConverterProvider = addressConverterProvider;
    this.humanNameConverterProvider = humanNameConverterProvider;
  }

  @Override
  public PractitionerDetailConverter get() {  
    // The argument order must match the newInstance signature: surgery day, then address, then
    // human name.
    return newInstance(surgeryDayConverterProvider.get(), addressConverterProvider.get(), humanNameConverterProvider.get());
  }

  public static PractitionerDetailConverter_Factory create(Provider<SurgeryDayConverter> surgeryDayConverterProvider, Provider<AddressConverter> addressConverterProvider, Provider<HumanNameConverter> humanNameConverterProvider) {  
    return new PractitionerDetailConverter_Factory(surgeryDayConverterProvider, addressConverterProvider, humanNameConverterProvider);
  }

  public static PractitionerDetailConverter newInstance(SurgeryDayConverter surgeryDayConverter, AddressConverter addressConverter, HumanNameConverter humanNameConverter) {
    return new PractitionerDetailConverter(surgeryDayConverter, addressConverter, humanNameConverter);
  }
}
