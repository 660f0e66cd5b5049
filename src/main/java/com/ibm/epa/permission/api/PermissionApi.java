/*
 * Blocking, string-based permission operations that PermissionDataSourceImpl wraps in RxJava
 * types. PermissionDataSourceImpl passes each permission and each directory query as JSON produced
 * by a JsonConverter. Every method except initPermissionSigner declares EpaException, which the
 * wrappers turn into stream errors.
 */
package com.ibm.epa.permission.api;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

public interface PermissionApi {

   void revokePermission(String permission) throws EpaException;

   void grantWithExpiry(String permission, String ownerId, int expiration, String signature, String hexChallenge) throws EpaException;

   void grantWithSignature(String permission, String ownerId, String signature, String hexChallenge) throws EpaException;

   void initPermissionSigner();

   void replaceWithExpiry(String permission, String ownerId, int expiration, String signature, String hexChallenge) throws EpaException;

   /**
    * The query is JSON of a DirectoryServiceQuery, and PermissionDataSourceImpl converts the
    * returned strings into DirectoryServiceEntry objects.
    */
   List<String> queryDirectory(String query) throws EpaException;

   String getPermissionSgdChallenge() throws EpaException;

   void replacePermission(String permission, String path, String user) throws EpaException;

   void replaceWithSignature(String permission, String ownerId, String signature, String hexChallenge) throws EpaException;

   void addPermission(String permission, String path, String user) throws EpaException;

   void replacePermissionWithoutSigning(String permission) throws EpaException;

   /**
    * Returns permissions as strings that PermissionDataSourceImpl parses into Permission objects.
    */
   List<String> listPermissions() throws EpaException;
}
