package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.permission.impl.PermissionRepository2;

import javax.inject.Inject;

public final class ClearCacheUseCase2 {

   private final PermissionRepository2 repository;

   /**
    * Unlike the other use cases, this runs at once on the caller's thread and throws directly.
    */
   public final void clearCache() throws EpaException {
      this.repository.clearCache();
   }

   @Inject
   public ClearCacheUseCase2(PermissionRepository2 repository) {
      super();
      this.repository = repository;
   }
}
