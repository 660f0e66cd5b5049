/*
 * Builds OrganizationNetworkDataSource objects for Dagger from five providers: the service URL, a
 * stream of session states, the OkHttp client, a Gson instance and the network-data-source
 * transformer. get() resolves each provider once per call and forwards the values to newInstance.
 * newInstance passes them unchanged to the data source constructor. The factory keeps no other
 * state, so each get() yields a new data source.
 */
package com.ibm.ega.android.organization.data.repositories;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.session.SessionState;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OrganizationNetworkDataSource_Factory implements Factory<OrganizationNetworkDataSource> {
  /**
   * Only the String type is given here, so which String Dagger supplies is decided by the binding
   * that wires this provider in.
   */
  private final Provider<String> urlProvider;

  /**
   * An RxJava Observable of SessionState values, handed to the data source as is; this factory
   * never subscribes to it.
   */
  private final Provider<Observable<SessionState>> sessionStateProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OrganizationNetworkDataSourceTransformer> transformerProvider;

  public OrganizationNetworkDataSource_Factory(
      Provider<String> urlProvider,
      Provider<Observable<SessionState>> sessionStateProvider,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<OrganizationNetworkDataSourceTransformer> transformerProvider) {
    this.urlProvider = urlProvider;
    this.sessionStateProvider = sessionStateProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public OrganizationNetworkDataSource get() {
    // All five providers are resolved on every call, so the data source receives whatever each
    // provider returns at that moment.
    return newInstance(urlProvider.get(), sessionStateProvider.get(), clientProvider.get(), gsonProvider.get(), transformerProvider.get());
  }

  public static OrganizationNetworkDataSource_Factory create(
      Provider<String> urlProvider,
      Provider<Observable<SessionState>> sessionStateProvider,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<OrganizationNetworkDataSourceTransformer> transformerProvider) {
    return new OrganizationNetworkDataSource_Factory(urlProvider, sessionStateProvider, clientProvider, gsonProvider, transformerProvider);
  }

  /**
   * Callable directly, for example in tests, to build a data source from concrete values without
   * any providers. The argument order matches the constructor exactly.
   */
  public static OrganizationNetworkDataSource newInstance(String url,
      Observable<SessionState> sessionState, OkHttpClient client, Gson gson,
      OrganizationNetworkDataSourceTransformer transformer) {
    return new OrganizationNetworkDataSource(url, sessionState, client, gson, transformer);
  }
}
