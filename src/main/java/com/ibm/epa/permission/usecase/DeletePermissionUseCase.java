package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionRepository2;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class DeletePermissionUseCase {

   private final PermissionRepository2 repository;

   /**
    * Each subscription serializes the permission again and issues the delete request again.
    */
   public final Completable delete(Permission permission) {
      return this.repository.delete(permission);
   }

   @Inject
   public DeletePermissionUseCase(PermissionRepository2 repository) {
      super();
      this.repository = repository;
   }
}
