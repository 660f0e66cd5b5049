package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionRepository2;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class RevokePermissionUseCase {

   private final PermissionRepository2 repository;

   /**
    * Returns a cold Completable, so the revoke runs only on subscription and runs again on each
    * resubscription.
    */
   public final Completable revoke(Permission permission, String user) {
      return this.repository.revoke(permission, user);
   }

   @Inject
   public RevokePermissionUseCase(PermissionRepository2 repository) {
      super();
      this.repository = repository;
   }
}
