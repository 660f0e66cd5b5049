/*
 * Updates a user's access by delegating to the data source. On subscription the data source calls
 * PermissionApi.replacePermission with the permission JSON, the user and the permission's subject
 * id.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class UpdateAccessUseCase {

   private final PermissionDataSource dataSource;

   public final Completable updateAccess(Permission permission, String user) {
      return this.dataSource.updateAccess(permission, user);
   }

   @Inject
   public UpdateAccessUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
