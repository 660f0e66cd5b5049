/*
 * Returns the data source's Single, which fetches permission JSON strings from PermissionApi and
 * parses them into Permission objects. The fetch is repeated on every subscription.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.Permission;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class ListPermissionsUseCase {

   private final PermissionDataSource dataSource;

   public final Single<List<Permission>> listPermissions() {
      return this.dataSource.listPermissions();
   }

   @Inject
   public ListPermissionsUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
