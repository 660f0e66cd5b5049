/*
 * Turns each string into a Single that runs HashProgressCallable only on subscription, so the
 * progress report is deferred until then and the same string is emitted.
 */
package com.ibm.epa.permission.impl;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class HashProgressStep implements Function<String, Single<String>> {
   @Override
   public final Single<String> apply(String it) {
      Single<String> single = Single.fromCallable(new HashProgressCallable(this, it));
      return single;
   }

   HashProgressStep(PermissionRepositoryImpl.SmartCardFlowContext parent) {
      this.parent = parent;
   }

   final PermissionRepositoryImpl.SmartCardFlowContext parent;
}
