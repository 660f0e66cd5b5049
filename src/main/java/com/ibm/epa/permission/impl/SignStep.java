/*
 * Hashes the incoming string with the repository's authentication store, then asks its card reader
 * to sign that hash under the label "signing". The hash runs synchronously inside apply, so a
 * NoSuchAlgorithmException surfaces before any card work starts.
 */
package com.ibm.epa.permission.impl;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.security.NoSuchAlgorithmException;

final class SignStep implements Function<String, Single<byte[]>> {
   @Override
   public final Single<byte[]> apply(String it) throws NoSuchAlgorithmException {
      return PermissionRepositoryImpl.getCardReader(this.parent.this$0).sign(PermissionRepositoryImpl.getAuthenticationStore(this.parent.this$0).hash(it), "signing");
   }

   SignStep(PermissionRepositoryImpl.SmartCardFlowContext parent) {
      this.parent = parent;
   }

   final PermissionRepositoryImpl.SmartCardFlowContext parent;
}
