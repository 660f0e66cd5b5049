/*
 * Adapts the blocking PermissionApi to RxJava. Each method builds a Completable or Single whose
 * body serializes its argument with the injected JsonConverter and calls one PermissionApi method,
 * and any list of JSON strings the api returns is parsed back into model objects. Nothing runs
 * until subscription, and every subscription repeats the remote call. An exception thrown inside
 * becomes the stream's error instead of reaching the caller directly.
 */
package com.ibm.epa.permission.impl;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.permission.DirectoryServiceEntry;
import com.ibm.epa.client.model.permission.DirectoryServiceQuery;
import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.permission.api.PermissionApi;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public final class PermissionDataSourceImpl implements PermissionDataSource {

   @Override
   public void initPermissionSigner() {
      this.api.initPermissionSigner();
   }

   @Override
   public Single<List<DirectoryServiceEntry>> queryDirectoryService(DirectoryServiceQuery query) {
      // Works in two stages: fromCallable fetches the raw strings, then map parses them into
      // entries. In RxJava 2 a null list from the api fails the Single with NullPointerException
      // before map runs.
      return Single.fromCallable(new Callable<List<String>>() {
         @Override
         public final List<String> call() throws EpaException {
            return api.queryDirectory(mapper.toJson(query));
         }
      }).map(new Function<List<String>, List<DirectoryServiceEntry>>() {
         @Override
         public final List<DirectoryServiceEntry> apply(List<String> it) {
            return mapper.fromJsonList(it, DirectoryServiceEntry.class);
         }
      });
   }

   @Override
   public Completable replace(Permission permission) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            // Only the permission JSON is sent; there is no owner, signature or challenge.
            api.replacePermissionWithoutSigning(mapper.toJson(permission));
         }
      });
   }

   @Override
   public Completable addPermission(Permission permission, String user) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            // The subject id is read inside run, so a permission without a subject fails the
            // Completable at subscription rather than when this method is called.
            api.addPermission(mapper.toJson(permission), user, permission.getSubject().getId());
         }
      });
   }

   @Override
   public Completable updateAccess(Permission permission, String user) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            // The argument order is the same as in addPermission: JSON, then user, then subject id.
            api.replacePermission(mapper.toJson(permission), user, permission.getSubject().getId());
         }
      });
   }

   @Override
   public Completable grantWithExpiry(Permission permission, String ownerId, int expiration, String signature, String hexChallenge) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            // Only the permission is serialized; ownerId, expiration, signature and hexChallenge
            // are forwarded unchanged, and the sibling signature methods below work the same way.
            api.grantWithExpiry(mapper.toJson(permission), ownerId, expiration, signature, hexChallenge);
         }
      });
   }

   @Override
   public Completable replaceWithExpiry(Permission permission, String ownerId, int expiration, String signature, String hexChallenge) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            api.replaceWithExpiry(mapper.toJson(permission), ownerId, expiration, signature, hexChallenge);
         }
      });
   }

   @Override
   public Completable grantWithSignature(Permission permission, String ownerId, String signature, String hexChallenge) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            api.grantWithSignature(mapper.toJson(permission), ownerId, signature, hexChallenge);
         }
      });
   }

   @Override
   public Completable replaceWithSignature(Permission permission, String ownerId, String signature, String hexChallenge) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            api.replaceWithSignature(mapper.toJson(permission), ownerId, signature, hexChallenge);
         }
      });
   }

   @Override
   public Completable delete(Permission permission) {
      return Completable.fromAction(new Action() {
         @Override
         public final void run() throws EpaException {
            api.revokePermission(mapper.toJson(permission));
         }
      });
   }

   @Override
   public Single<List<Permission>> listPermissions() {
      return Single.fromCallable(new Callable<List<Permission>>() {
         @Override
         public final List<Permission> call() throws EpaException {
            // Fetching and parsing happen in one callable, so a failure in either becomes the
            // Single's error.
            return mapper.fromJsonList(api.listPermissions(), Permission.class);
         }
      });
   }

   @Override
   public Single<String> getToken() {
      return Single.fromCallable(new Callable<String>() {
         @Override
         public final String call() throws EpaException {
            // The emitted token is the challenge string from the api, unchanged.
            return api.getPermissionSgdChallenge();
         }
      });
   }

   /**
    * Both dependencies are set once by the injecting constructor and never reassigned.
    */
   private final PermissionApi api;
   private final JsonConverter mapper;

   @Inject
   public PermissionDataSourceImpl(PermissionApi api, JsonConverter mapper) {
      super();
      this.api = api;
      this.mapper = mapper;
   }
}
