/*
 * Replaces a permission with no owner, signature or challenge. The data source sends only its
 * JSON, through PermissionApi.replacePermissionWithoutSigning, when the Completable is subscribed.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class ReplacePermissionUseCase {

   private final PermissionDataSource dataSource;

   public final Completable replace(Permission permission) {
      return this.dataSource.replace(permission);
   }

   @Inject
   public ReplacePermissionUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
