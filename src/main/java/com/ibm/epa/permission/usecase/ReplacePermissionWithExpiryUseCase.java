/*
 * Forwards a replace with expiry, along with the owner id, expiration, signature and hex
 * challenge, unchanged to the injected PermissionDataSource and returns its Completable. The use
 * case holds no state beyond that source.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class ReplacePermissionWithExpiryUseCase {

   private final PermissionDataSource dataSource;

   /**
    * Expiration is passed as given with no range check, and nothing is sent before subscription.
    */
   public final Completable replaceWithExpiry(Permission permission, String ownerId, int expiration, String signature, String hexChallenge) {
      return this.dataSource.replaceWithExpiry(permission, ownerId, expiration, signature, hexChallenge);
   }

   @Inject
   public ReplacePermissionWithExpiryUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
