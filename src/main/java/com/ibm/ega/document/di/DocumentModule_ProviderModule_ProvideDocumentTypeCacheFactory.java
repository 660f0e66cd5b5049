/*
 * Hands out the DocumentType cache from ProviderModule to a Dagger component; get calls the module
 * afresh on each request, so any sharing of one cache comes from component scoping, not from this
 * factory.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;
import com.ibm.ega.document.models.document.DocumentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory implements Factory<Cache<? super String, DocumentType>> {
  private final ProviderModule module;

  public DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DocumentType> get() {
    return provideDocumentTypeCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory create(
      ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory(module);
  }

  public static Cache<? super String, DocumentType> provideDocumentTypeCache(ProviderModule instance) {
    // Fails with a NullPointerException if the module returns null, so a missing cache shows up at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentTypeCache());
  }
}
