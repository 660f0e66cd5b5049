/*
 * Produces CompositionTrackingConverter instances from a MetaConverter, a ReferenceConverter and a
 * CompositionTrackingEntryConverter. get() resolves all three Providers on every call and hands
 * them to newInstance, which invokes the constructor in that same order.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionTrackingConverter_Factory implements Factory<CompositionTrackingConverter> {
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * If this Provider is a CompositionTrackingEntryConverter_Factory, each get() on it constructs a
   * fresh entry converter, so every tracking converter receives its own.
   */
  private final Provider<CompositionTrackingEntryConverter> entryConverterProvider;

  public CompositionTrackingConverter_Factory(Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<CompositionTrackingEntryConverter> entryConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.entryConverterProvider = entryConverterProvider;
  }

  @Override
  public CompositionTrackingConverter get() {
    // No instance is cached, so two calls yield two distinct tracking converters.
    return newInstance(metaConverterProvider.get(), referenceConverterProvider.get(), entryConverterProvider.get());
  }

  public static CompositionTrackingConverter_Factory create(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<CompositionTrackingEntryConverter> entryConverterProvider) {
    return new CompositionTrackingConverter_Factory(metaConverterProvider, referenceConverterProvider, entryConverterProvider);
  }

  public static CompositionTrackingConverter newInstance(MetaConverter metaConverter,
      ReferenceConverter referenceConverter, CompositionTrackingEntryConverter entryConverter) {
    // The constructor receives the converters exactly as resolved, with no null checks.
    return new CompositionTrackingConverter(metaConverter, referenceConverter, entryConverter);
  }
}
