/*
 * Builds a KvConnect dependency component from a configuration and hands out the consent and
 * KvConnect interactors from it. The constructor is private, so instances come only from
 * Factory.create. Each provider builds its own component once, when the provider is constructed.
 */
package com.ibm.ega.android.kvconnect

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.kvconnect.di.KvConnectComponent

class KvConnectProvider private constructor(configuration: Configuration) : DependencyProvider {

  private val kvConnectComponent: KvConnectComponent =
    KvConnectComponent.create(configuration)

  /**
   * Each call goes through the component's get(), so whether repeated calls share one instance
   * depends on how the component provides it.
   */
  fun provideConsentInteractor(): EgaKvConnectConsentInteractor = kvConnectComponent.consentInteractor.get()

  fun provideKVConnectInteractor(): EgaKvConnectInteractor = kvConnectComponent.kVConnectInteractor.get()

  /**
   * Configuration needed to build the KvConnect component
   */
  data class Configuration(
    val communicationConfiguration: CommunicationProvider.Configuration,
    val context: Context,
    val oAuthClientId: String,
    val identityProviderTag: String
  )

  object Factory : DependencyProvider.Factory<Configuration, KvConnectProvider>() {

    override fun create(configuration: Configuration): KvConnectProvider {
      return KvConnectProvider(configuration)
    }

  }
}
