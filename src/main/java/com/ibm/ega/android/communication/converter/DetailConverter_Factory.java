/*
 * Supplies DetailConverter objects to Dagger from a CodeableConceptConverter and a MoneyConverter,
 * both kept as Providers. get() resolves the two Providers and passes them through newInstance to
 * the converter's constructor.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailConverter_Factory implements Factory<DetailConverter> {
    private final Provider<CodeableConceptConverter> codeableConceptConverter;
    private final Provider<MoneyConverter> moneyConverter;

    public DetailConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverter, Provider<MoneyConverter> moneyConverter) {
        this.codeableConceptConverter = codeableConceptConverter;
        this.moneyConverter = moneyConverter;
    }

    public static DetailConverter_Factory create(Provider<CodeableConceptConverter> codeableConceptConverter, Provider<MoneyConverter> moneyConverter) {
        return new DetailConverter_Factory(codeableConceptConverter, moneyConverter);
    }

    public static DetailConverter newInstance(CodeableConceptConverter codeableConceptConverter, MoneyConverter moneyConverter) {
        return new DetailConverter(codeableConceptConverter, moneyConverter);
    }

    @Override
    public DetailConverter get() {
        // The codeable-concept Provider is asked before the money Provider. A new DetailConverter
        // is returned on every call, and a failure in either Provider propagates.
        return newInstance(this.codeableConceptConverter.get(), this.moneyConverter.get());
    }
}
