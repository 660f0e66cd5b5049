/*
 * Reports authentication progress of 0.4 to the repository's authentication handler, skipping the
 * report when no handler is set. It then returns the string it was built with unchanged, so it
 * acts as a pass-through step.
 */
package com.ibm.epa.permission.impl;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;

import java.util.concurrent.Callable;

final class HashProgressCallable implements Callable<String> {
   @Override
   public final String call() {
      AuthenticationHandler authenticationHandler = PermissionRepositoryImpl.getAuthentication(this.parent.parent.this$0).getAuthenticationHandler();
      if (authenticationHandler != null) {
         authenticationHandler.updateAuthenticationProgress(0.4D);
      }

      return this.value;
   }

   HashProgressCallable(HashProgressStep parent, String value) {
      this.parent = parent;
      this.value = value;
   }

   final HashProgressStep parent;
   final String value;
}
