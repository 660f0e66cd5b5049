/*
 * Passes a grant with expiration, signature and hex challenge straight to the data source. The
 * permission is serialized and sent through PermissionApi.grantWithExpiry only when the returned
 * Completable is subscribed.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class GrantPermissionWithExpiryUseCase {

   private final PermissionDataSource dataSource;

   public final Completable grantWithExpiry(Permission permission, String ownerId, int expiration, String signature, String hexChallenge) {
      return this.dataSource.grantWithExpiry(permission, ownerId, expiration, signature, hexChallenge);
   }

   @Inject
   public GrantPermissionWithExpiryUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
