package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.permission.impl.PermissionRepository2;

import javax.inject.Inject;

public final class InitPermissionSignerUseCase {

   private final PermissionRepository2 repository;

   /**
    * Unlike the other use cases, this runs at once on the caller's thread and throws directly.
    */
   public final void initPermissionSigner() throws EpaException {
      this.repository.initPermissionSigner();
   }

   @Inject
   public InitPermissionSignerUseCase(PermissionRepository2 repository) {
      super();
      this.repository = repository;
   }
}
