/*
 * Dagger wiring for key recovery. `ProviderModule` builds `KeyRecoveryInteractorImpl` from
 * repositories, the keystore, preferences and encryption factories. `BinderModule` then exposes
 * that same instance as `EgaKeyRecoveryInteractor`. The binding depends on the provider, so both
 * nested modules are needed, and the outer module includes them together.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.interactor.KeyRecoveryInteractorImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [KeyRecoveryModule.BinderModule::class, KeyRecoveryModule.ProviderModule::class])
class KeyRecoveryModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindKeyRecoveryInteractor(interactor: KeyRecoveryInteractorImpl): EgaKeyRecoveryInteractor

    }

    @Module
    class ProviderModule {

        /**
         * The two factories are taken from the communication provider at build time and passed
         * after the repositories in the order the constructor expects. The singleton scope means
         * one shared interactor.
         */
        @Provides
        @Singleton
        fun provideKeyRecoveryInteractorImpl(
            communicationProvider: CommunicationProvider,
            userProfileRepository: UserProfileRepository,
            encryptionKeysRepository: EncryptionKeysRepository,
            keystoreDataSource: KeystoreDataSource,
            profilePreferencesDataSource: ProfilePreferencesDataSource
        ): KeyRecoveryInteractorImpl =
            KeyRecoveryInteractorImpl(
                userProfileRepository,
                encryptionKeysRepository,
                keystoreDataSource,
                profilePreferencesDataSource,
                communicationProvider.provideEncryptionKeyFactory(),
                communicationProvider.provideAsymmetricKeyEncryptorFactory()
            )

    }

}
