package com.ibm.epa.permission.usecase;

import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Single;

import javax.inject.Inject;

public final class GetAuthTokenUseCase {

   private final PermissionDataSource repository;

   /**
    * The token is fetched only on subscription, and each subscriber triggers a fresh fetch.
    */
   public final Single<String> getToken() {
      return this.repository.getToken();
   }

   @Inject
   public GetAuthTokenUseCase(PermissionDataSource repository) {
      super();
      this.repository = repository;
   }
}
