/*
 * Runs once signature bytes arrive but ignores them. It calls flush on the repository's card
 * permission operation, then flushes the data permission operation and hands that second flush's
 * Single downstream.
 */
package com.ibm.epa.permission.impl;

import com.ibm.epa.client.model.error.EpaException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class FlushSignatureStep implements Function<byte[], Single<?>> {
   @Override
   public final Single<?> apply(byte[] it) throws EpaException {
      PermissionRepositoryImpl.getCardPermissionOperation(this.parent.this$0).flush();
      Single<?> single = PermissionRepositoryImpl.getDataPermissionOperation(this.parent.this$0).flush();
      return single;
   }

   FlushSignatureStep(PermissionRepositoryImpl.SmartCardFlowContext parent) {
      this.parent = parent;
   }

   final PermissionRepositoryImpl.SmartCardFlowContext parent;
}
