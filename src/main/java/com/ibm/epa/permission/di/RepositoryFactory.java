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

  private final Provider<PermissionApi> permissionApiProvider;

  private final Provider<JsonConverter> jsonConverterProvider;

  public RepositoryFactory(PermissionModule module,
      Provider<PermissionApi> permissionApiProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    this.module = module;
    this.permissionApiProvider = permissionApiProvider;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  /**
   * Builds a new PermissionDataSourceImpl on every call; the component wraps this factory in
   * DoubleCheck so only one is made per component. Both providers are read at call time, not at
   * construction.
   */
  @Override
  public PermissionDataSource get() {
    return Preconditions.checkNotNull(new PermissionDataSourceImpl(permissionApiProvider.get(), jsonConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
