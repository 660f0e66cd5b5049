/*
 * Reports authentication progress of 0.6 to the repository's authentication handler when one is
 * set. It then returns the same byte array object it was built with, so it acts as a pass-through
 * step.
 */
package com.ibm.epa.permission.impl;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;

import java.util.concurrent.Callable;

final class SignatureProgressCallable implements Callable<byte[]> {
   @Override
   public final byte[] call() {
      AuthenticationHandler authenticationHandler = PermissionRepositoryImpl.getAuthentication(this.parent.parent.this$0).getAuthenticationHandler();
      if (authenticationHandler != null) {
         authenticationHandler.updateAuthenticationProgress(0.6D);
      }

      return this.data;
   }

   SignatureProgressCallable(SignatureProgressStep parent, byte[] data) {
      this.parent = parent;
      this.data = data;
   }

   final SignatureProgressStep parent;
   final byte[] data;
}
