/*
 * Supplies InboxMessageConverter objects built around a DocumentConverter taken from a provider.
 * Each get() resolves the provider again and constructs a new converter; whether the
 * DocumentConverter itself is shared depends on the provider handed to create().
 */
package com.ibm.ega.android.inbox.data.converter;

import com.ibm.ega.document.converter.DocumentConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxMessageConverter_Factory implements Factory<InboxMessageConverter> {
  private final Provider<DocumentConverter> documentConverterProvider;

  public InboxMessageConverter_Factory(Provider<DocumentConverter> documentConverterProvider) {
    this.documentConverterProvider = documentConverterProvider;
  }

  @Override
  public InboxMessageConverter get() {
    return newInstance(documentConverterProvider.get());
  }

  public static InboxMessageConverter_Factory create(
      Provider<DocumentConverter> documentConverterProvider) {
    return new InboxMessageConverter_Factory(documentConverterProvider);
  }

  public static InboxMessageConverter newInstance(DocumentConverter documentConverter) {
    return new InboxMessageConverter(documentConverter);
  }
}
