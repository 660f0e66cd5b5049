/*
 * Adapts the module's document source cache method to the Factory interface; each get returns
 * whatever String-keyed cache of DocumentSource values the module builds, with no inputs and no
 * caching here.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory implements Factory<Cache<? super String, DocumentSource>> {
  private final DocumentModule.ProviderModule module;

  public DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory(DocumentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DocumentSource> get() {
    // Each call reaches the module again; sharing one cache depends on the caller scoping this
    // factory.
    return provideDocumentSourceCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory create(DocumentModule.ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory(module);
  }

  public static Cache<? super String, DocumentSource> provideDocumentSourceCache(DocumentModule.ProviderModule instance) {
    // A null cache from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentSourceCache());
  }
}
