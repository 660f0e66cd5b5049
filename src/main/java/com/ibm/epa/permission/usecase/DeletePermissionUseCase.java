/*
 * Hands a permission delete to the injected PermissionDataSource and returns its Completable
 * unchanged; the only state is that data source, set once by the injected constructor.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class DeletePermissionUseCase {

   private final PermissionDataSource dataSource;

   /**
    * Each subscription serializes the permission again and issues the delete request again.
    */
   public final Completable delete(Permission permission) {
      return this.dataSource.delete(permission);
   }

   @Inject
   public DeletePermissionUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
