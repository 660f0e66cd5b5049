/*
 * Supplies DosageConverter objects to Dagger, built from a QuantityConverter and a TimingConverter
 * held as Providers. get() resolves both and passes them through newInstance to the converter's
 * constructor.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DosageConverter_Factory implements Factory<DosageConverter> {
    private final Provider<QuantityConverter> quantityConverter;
    private final Provider<TimingConverter> timingConverter;

    public DosageConverter_Factory(Provider<QuantityConverter> quantityConverter, Provider<TimingConverter> timingConverter) {
        this.quantityConverter = quantityConverter;
        this.timingConverter = timingConverter;
    }

    public static DosageConverter_Factory create(Provider<QuantityConverter> quantityConverter, Provider<TimingConverter> timingConverter) {
        return new DosageConverter_Factory(quantityConverter, timingConverter);
    }

    public static DosageConverter newInstance(QuantityConverter quantityConverter, TimingConverter timingConverter) {
        return new DosageConverter(quantityConverter, timingConverter);
    }

    @Override
    public DosageConverter get() {
        // Resolves quantity first, then timing, and constructs a new DosageConverter each time.
        // The two dependencies are fetched again on every call.
        return newInstance(this.quantityConverter.get(), this.timingConverter.get());
    }
}
