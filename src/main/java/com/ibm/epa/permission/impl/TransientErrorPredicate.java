/*
 * Shared stateless predicate that is true only for a TransientSGDError or a subclass of it; any
 * other throwable, and null, tests false.
 */
package com.ibm.epa.permission.impl;

import com.ibm.epa.client.model.error.TransientSGDError;

import io.reactivex.functions.Predicate;

final class TransientErrorPredicate implements Predicate<Throwable> {
   @Override
   public boolean test(Throwable it) {
      return it instanceof TransientSGDError;
   }

   public static final TransientErrorPredicate instance = new TransientErrorPredicate();
}
