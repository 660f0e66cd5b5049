package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class AddPermissionUseCase {

   private final PermissionDataSource dataSource;

   /**
    * Returns a cold Completable, so the add runs only on subscription and runs again on each
    * resubscription.
    */
   public final Completable addPermission(Permission permission, String user) {
      return this.dataSource.addPermission(permission, user);
   }

   @Inject
   public AddPermissionUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
