package com.ibm.epa.permission.di;

import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.permission.api.PermissionApi;
import com.ibm.epa.permission.impl.PermissionDataSource;
import com.ibm.epa.permission.impl.PermissionDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<PermissionDataSource> {
  private final PermissionModule module;

  private final Provider<PermissionApi> hookServiceProvider;

  private final Provider<JsonConverter> storageProvider;

  public RepositoryFactory(PermissionModule module,
      Provider<PermissionApi> hookServiceProvider,
      Provider<JsonConverter> storageProvider) {
    this.module = module;
    this.hookServiceProvider = hookServiceProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Builds a new PermissionDataSourceImpl on every call; the component wraps this factory in
   * DoubleCheck so only one is made per component. Both providers are read at call time, not at
   * construction.
   */
  @Override
  public PermissionDataSource get() {
    return Preconditions.checkNotNull(new PermissionDataSourceImpl(hookServiceProvider.get(), storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
