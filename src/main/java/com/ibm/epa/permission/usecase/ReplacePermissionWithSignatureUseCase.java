/*
 * Forwards a signed replacement to the data source. The data source serializes the permission and
 * calls PermissionApi.replaceWithSignature with the owner id, signature and hex challenge once
 * subscribed.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class ReplacePermissionWithSignatureUseCase {

   private final PermissionDataSource dataSource;

   public final Completable replaceWithSignature(Permission permission, String ownerId, String signature, String hexChallenge) {
      return this.dataSource.replaceWithSignature(permission, ownerId, signature, hexChallenge);
   }

   @Inject
   public ReplacePermissionWithSignatureUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
