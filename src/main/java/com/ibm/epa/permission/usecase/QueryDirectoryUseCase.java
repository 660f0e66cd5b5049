/*
 * Sends a DirectoryServiceQuery through the data source, which serializes it to JSON, calls
 * PermissionApi.queryDirectory and parses the returned strings into entries. Nothing is sent until
 * the Single is subscribed.
 */
package com.ibm.epa.permission.usecase;

import com.ibm.epa.client.model.permission.DirectoryServiceEntry;
import com.ibm.epa.client.model.permission.DirectoryServiceQuery;
import com.ibm.epa.permission.impl.PermissionDataSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class QueryDirectoryUseCase {

   private final PermissionDataSource dataSource;

   public final Single<List<DirectoryServiceEntry>> queryDirectory(DirectoryServiceQuery query) {
      return this.dataSource.queryDirectoryService(query);
   }

   @Inject
   public QueryDirectoryUseCase(PermissionDataSource dataSource) {
      super();
      this.dataSource = dataSource;
   }
}
