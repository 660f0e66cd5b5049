/*
 * Exposes the data source's token Single, which carries the challenge string from
 * PermissionApi.getPermissionSgdChallenge. Each subscription calls the api again.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Single;

import javax.inject.Inject;

public final class GetAuthTokenUseCase {

   private final PermissionDataSource dataSource;

   public final Single<String> getToken() {
      return this.dataSource.getToken();
   }

   @Inject
   public GetAuthTokenUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
