/*
 * Exposes the module's document cache method as a Factory; each get asks the module for a cache
 * keyed by String holding Document values, with no inputs and no caching here.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.Document;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideDocumentCacheFactory implements Factory<Cache<? super String, Document>> {
  private final DocumentModule.ProviderModule module;

  public DocumentModule_ProviderModule_ProvideDocumentCacheFactory(DocumentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Document> get() {
    return provideDocumentCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideDocumentCacheFactory create(DocumentModule.ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideDocumentCacheFactory(module);
  }

  public static Cache<? super String, Document> provideDocumentCache(DocumentModule.ProviderModule instance) {
    // A null return from the module fails here with NullPointerException rather than later in the
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentCache());
  }
}
