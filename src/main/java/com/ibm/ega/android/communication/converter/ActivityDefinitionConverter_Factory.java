/*
 * Supplies ActivityDefinitionConverter objects to Dagger, built from seven converter dependencies.
 * The factory stores one Provider per dependency. get() asks each Provider for its value and
 * passes the seven results to newInstance, which calls the converter's constructor. create and the
 * public constructor only store the Providers, so no dependency is resolved before get() runs.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDefinitionConverter_Factory implements Factory<ActivityDefinitionConverter> {
    /**
     * The fields hold Providers rather than resolved converters, so every get() call asks them
     * again. Whether a Provider returns a shared object or a new one depends on how that
     * dependency is bound elsewhere.
     */
    private final Provider<ActivityStatusConverter> activityStatusConverter;
    private final Provider<CodeableConceptConverter> codeableConceptConverter;
    private final Provider<CodingConverter> codingConverter;
    private final Provider<ExtensionConverter> extensionConverter;
    private final Provider<QuantityConverter> quantityConverter;
    private final Provider<RangeConverter> rangeConverter;
    private final Provider<TimingConverter> timingConverter;

    public ActivityDefinitionConverter_Factory(Provider<ActivityStatusConverter> activityStatusConverter, Provider<CodeableConceptConverter> codeableConceptConverter, Provider<CodingConverter> codingConverter, Provider<ExtensionConverter> extensionConverter, Provider<QuantityConverter> quantityConverter, Provider<RangeConverter> rangeConverter, Provider<TimingConverter> timingConverter) {
        this.activityStatusConverter = activityStatusConverter;
        this.codeableConceptConverter = codeableConceptConverter;
        this.codingConverter = codingConverter;
        this.extensionConverter = extensionConverter;
        this.quantityConverter = quantityConverter;
        this.rangeConverter = rangeConverter;
        this.timingConverter = timingConverter;
    }

    /**
     * Builds a new factory on every call. It takes its arguments in the same order as the
     * constructor, and that order carries through to newInstance and get().
     */
    public static ActivityDefinitionConverter_Factory create(Provider<ActivityStatusConverter> activityStatusConverter, Provider<CodeableConceptConverter> codeableConceptConverter, Provider<CodingConverter> codingConverter, Provider<ExtensionConverter> extensionConverter, Provider<QuantityConverter> quantityConverter, Provider<RangeConverter> rangeConverter, Provider<TimingConverter> timingConverter) {
        return new ActivityDefinitionConverter_Factory(activityStatusConverter, codeableConceptConverter, codingConverter, extensionConverter, quantityConverter, rangeConverter, timingConverter);
    }

    /**
     * Lets a caller that already holds the seven concrete converters build an
     * ActivityDefinitionConverter without going through any Provider.
     */
    public static ActivityDefinitionConverter newInstance(ActivityStatusConverter activityStatusConverter, CodeableConceptConverter codeableConceptConverter, CodingConverter codingConverter, ExtensionConverter extensionConverter, QuantityConverter quantityConverter, RangeConverter rangeConverter, TimingConverter timingConverter) {
        return new ActivityDefinitionConverter(activityStatusConverter, codeableConceptConverter, codingConverter, extensionConverter, quantityConverter, rangeConverter, timingConverter);
    }

    @Override
    public ActivityDefinitionConverter get() {
        // Resolves the Providers left to right, activity status first and timing last, then
        // constructs a new converter, so two calls never return the same object. If any Provider
        // throws, the exception propagates and no converter is built.
        return newInstance(this.activityStatusConverter.get(), this.codeableConceptConverter.get(), this.codingConverter.get(), this.extensionConverter.get(), this.quantityConverter.get(), this.rangeConverter.get(), this.timingConverter.get());
    }
}
