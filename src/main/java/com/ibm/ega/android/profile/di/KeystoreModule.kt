/*
 * Builds the profile feature's key-storage chain as Dagger singletons. A KeyStore instance feeds
 * the KeystoreDataSource, and that source, preferences and three encryption helpers from
 * CommunicationProvider assemble the EncryptionKeysRepository. The binder exposes
 * GetOrGenerateKeyUseCase under the EgaGetOrGenerateKeyUseCase interface.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.data.repositories.keystore.AndroidKeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.interactor.GetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import javax.inject.Singleton

@Module(includes = [KeystoreModule.ProviderModule::class, KeystoreModule.BinderModule::class])
internal class KeystoreModule {

	@Module
	class ProviderModule {
		@Provides
		@Singleton
		fun provideKeystore(): KeyStore = KeyStore.getInstance("AndroidKeystore")

		/**
		 * Singleton scope runs this once per component, so the data source keeps the LocalUser
		 * returned by that first call.
		 */
		@Provides
		@Singleton
		fun provideKeystoreDataSource(keystore: KeyStore, communicationProvider: CommunicationProvider): KeystoreDataSource =
			AndroidKeystoreDataSource(keystore, communicationProvider.provideLocalUser())

		@Provides
		@Singleton
		fun provideEncryptedKeysRepository(
			communicationProvider: CommunicationProvider,
			keystoreDataSource: KeystoreDataSource,
			profilePreferencesDataSource: ProfilePreferencesDataSource
		): EncryptionKeysRepository =
			EncryptionKeysRepository(
				keystoreDataSource,
				profilePreferencesDataSource,
				communicationProvider.provideEncryptionKeyFactory(),
				communicationProvider.provideAsymmetricKeyEncryptorFactory(),
				communicationProvider.provideEncryptionFascade()
			)

		companion object {
			private val keyInformationCache by lazy { Cache.createStandardCache<String, KeyInformation>(key = { "key" }) }
		}
	}

	@Module
	interface BinderModule {
		/**
		 * Requests for EgaGetOrGenerateKeyUseCase receive GetOrGenerateKeyUseCase, which Dagger
		 * must be able to construct from this graph.
		 */
		@Binds
		fun bindGetOrGenerateKeyUseCase(useCase: GetOrGenerateKeyUseCase): EgaGetOrGenerateKeyUseCase
	}

}
