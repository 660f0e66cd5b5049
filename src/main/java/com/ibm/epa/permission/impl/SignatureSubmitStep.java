/*
 * Encodes the raw signature bytes as Base64 and submits the context's permission and key through
 * the repository's addOrReplaceSimple.
 */
package com.ibm.epa.permission.impl;

import android.util.Base64;

import com.ibm.epa.client.model.permission.Permission;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

final class SignatureSubmitStep implements Function<byte[], Completable> {
   @Override
   public final Completable apply(byte[] it) {
      PermissionRepositoryImpl repository = this.parent.this$0;
      Permission permission = this.parent.$permission;
      // Flag 2 is Base64.NO_WRAP, so the signature string contains no line breaks.
      String signature = Base64.encodeToString(it, 2);
      // observeOn precedes doOnComplete, so the CancelNfcAction runs on the main-thread scheduler
      // and only after the submission completes successfully.
      return PermissionRepositoryImpl.addOrReplaceSimple(repository, permission, signature, this.parent.$key).observeOn(PermissionRepositoryImpl.getSchedulerProvider(this.parent.this$0).mainThread()).doOnComplete(new CancelNfcAction(this));
   }

   SignatureSubmitStep(PermissionRepositoryImpl.SmartCardFlowContext parent) {
      this.parent = parent;
   }

   final PermissionRepositoryImpl.SmartCardFlowContext parent;
}
