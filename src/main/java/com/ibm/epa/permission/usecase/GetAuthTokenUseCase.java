package com.ibm.epa.permission.usecase;

import com.ibm.epa.permission.impl.PermissionRepository2;

import io.reactivex.Single;

import javax.inject.Inject;

public final class GetAuthTokenUseCase {

   private final PermissionRepository2 repository;

   /**
    * The token is fetched only on subscription, and each subscriber triggers a fresh fetch.
    */
   public final Single<String> getToken() {
      return this.repository.getToken();
   }

   @Inject
   public GetAuthTokenUseCase(PermissionRepository2 repository) {
      super();
      this.repository = repository;
   }
}
