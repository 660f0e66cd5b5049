/*
 * Starts the permission signer synchronously on the calling thread, unlike the other use cases,
 * which return deferred RxJava types. Errors are thrown to the caller rather than delivered
 * through a stream.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.permission.impl.PermissionDataSource;

import javax.inject.Inject;

public final class InitPermissionSignerUseCase {

   private final PermissionDataSource dataSource;

   public final void initPermissionSigner() throws EpaException {
      this.dataSource.initPermissionSigner();
   }

   @Inject
   public InitPermissionSignerUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
