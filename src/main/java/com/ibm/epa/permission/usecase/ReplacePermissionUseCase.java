package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionRepository2;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class ReplacePermissionUseCase {

   private final PermissionRepository2 repository;

   /**
    * The permission is serialized to JSON only when the returned Completable is subscribed.
    */
   public final Completable replace(Permission permission) {
      return this.repository.replace(permission);
   }

   @Inject
   public ReplacePermissionUseCase(PermissionRepository2 repository) {
      super();
      this.repository = repository;
   }
}
