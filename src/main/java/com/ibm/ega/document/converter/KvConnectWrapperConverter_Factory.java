/*
 * Assembles KvConnectWrapperConverter instances from five collaborators: the document type and
 * source converters, a meta converter, a reference converter and the attachment converter. The
 * factory keeps only their providers. Each get call resolves all five and passes them to the
 * static newInstance, which runs the constructor, so no converter instance is held between calls.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectWrapperConverter_Factory implements Factory<KvConnectWrapperConverter> {
  private final Provider<DocumentTypeConverter> typeConverterProvider;

  private final Provider<DocumentSourceConverter> sourceConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<KvConnectAttachmentConverter> attachmentConverterProvider;

  /**
   * Keeps the five providers without invoking them, so none of the collaborators is requested
   * until get is called.
   */
  public KvConnectWrapperConverter_Factory(Provider<DocumentTypeConverter> typeConverterProvider,
      Provider<DocumentSourceConverter> sourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<KvConnectAttachmentConverter> attachmentConverterProvider) {
    this.typeConverterProvider = typeConverterProvider;
    this.sourceConverterProvider = sourceConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.attachmentConverterProvider = attachmentConverterProvider;
  }

  @Override
  public KvConnectWrapperConverter get() {
    // Providers are queried left to right: type, source, meta, reference, then attachment. Every
    // call yields a new wrapper converter, even when the providers return the same collaborators.
    return newInstance(typeConverterProvider.get(), sourceConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get(), attachmentConverterProvider.get());
  }

  /**
   * Static entry point that mirrors the constructor. The parameter order here, in the constructor
   * and in newInstance must stay aligned, because get and newInstance pass arguments by position.
   */
  public static KvConnectWrapperConverter_Factory create(
      Provider<DocumentTypeConverter> typeConverterProvider,
      Provider<DocumentSourceConverter> sourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<KvConnectAttachmentConverter> attachmentConverterProvider) {
    return new KvConnectWrapperConverter_Factory(typeConverterProvider, sourceConverterProvider, metaConverterProvider, referenceConverterProvider, attachmentConverterProvider);
  }

  public static KvConnectWrapperConverter newInstance(DocumentTypeConverter typeConverter,
      DocumentSourceConverter sourceConverter, MetaConverter metaConverter,
      ReferenceConverter referenceConverter, KvConnectAttachmentConverter attachmentConverter) {
    return new KvConnectWrapperConverter(typeConverter, sourceConverter, metaConverter, referenceConverter, attachmentConverter);
  }
}
