/*
 * Model-level permission operations over the string-based PermissionApi. PermissionDataSourceImpl
 * serializes each Permission or query to JSON and calls the matching PermissionApi method. Each
 * use case shown here delegates to exactly one member.
 */
package com.ibm.epa.permission.impl;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.permission.DirectoryServiceEntry;
import com.ibm.epa.client.model.permission.DirectoryServiceQuery;
import com.ibm.epa.client.model.permission.Permission;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Reactive counterpart of PermissionApi that works on model objects. Every member except
 * initPermissionSigner returns a Completable or Single, so an implementation does no work before
 * subscription.
 */
public interface PermissionDataSource {

   /**
    * Implemented by sending the permission's JSON to PermissionApi.revokePermission.
    */
   Completable delete(Permission permission);

   Completable addPermission(Permission permission, String ownerId);

   Completable grantWithExpiry(Permission permission, String ownerId, int expiration, String signature, String hexChallenge);

   void initPermissionSigner() throws EpaException;

   Single<String> getToken();

   /**
    * Implemented with PermissionApi.replacePermission, which receives the user and the
    * permission's subject id.
    */
   Completable updateAccess(Permission permission, String user);

   /**
    * Replaces a permission with no owner, signature or challenge, through
    * PermissionApi.replacePermissionWithoutSigning.
    */
   Completable replace(Permission permission);

   Completable replaceWithSignature(Permission permission, String ownerId, String signature, String hexChallenge);

   Completable replaceWithExpiry(Permission permission, String ownerId, int expiration, String signature, String hexChallenge);

   Completable grantWithSignature(Permission permission, String ownerId, String signature, String hexChallenge);

   Single<List<DirectoryServiceEntry>> queryDirectoryService(DirectoryServiceQuery query);

   Single<List<Permission>> listPermissions();
}
