/*
 * Wraps each byte array in a Single that runs SignatureProgressCallable only on subscription,
 * reporting progress and then emitting the same bytes.
 */
package com.ibm.epa.permission.impl;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class SignatureProgressStep implements Function<byte[], Single<byte[]>> {
   @Override
   public final Single<byte[]> apply(byte[] it) {
      Single<byte[]> single = Single.fromCallable(new SignatureProgressCallable(this, it));
      return single;
   }

   SignatureProgressStep(PermissionRepositoryImpl.SmartCardFlowContext parent) {
      this.parent = parent;
   }

   final PermissionRepositoryImpl.SmartCardFlowContext parent;
}
