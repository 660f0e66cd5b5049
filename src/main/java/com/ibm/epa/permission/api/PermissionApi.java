package com.ibm.epa.permission.api;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

/**
 * Permissions and queries go in as JSON strings. The repository serializes the model objects
 * before each call and parses the lists that come back.
 */
public interface PermissionApi {

   void deletePermission(String permission) throws EpaException;

   void grantWithExpiry(String permission, String ownerId, int expiration, String signature, String hexChallenge) throws EpaException;

   void grantWithSignature(String permission, String ownerId, String signature, String hexChallenge) throws EpaException;

   void clearCache();

   void revokeWithExpiry(String permission, String ownerId, int expiration, String signature, String hexChallenge) throws EpaException;

   /**
    * Each returned string is one JSON-encoded directory entry.
    */
   List<String> queryDirectory(String query) throws EpaException;

   String getToken() throws EpaException;

   void updateAccess(String permission, String path, String user) throws EpaException;

   void revokeWithSignature(String permission, String ownerId, String signature, String hexChallenge) throws EpaException;

   void revoke(String permission, String path, String user) throws EpaException;

   void replacePermission(String permission) throws EpaException;

   List<String> listPermissions() throws EpaException;
}
