/*
 * Dagger module that binds SmartCard to the injected AuthenticationWithRelogin instance itself, so
 * that type must implement SmartCard.
 */
package com.ibm.epa.client.model.smartcard.di

import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.client.model.smartcard.SmartCard

import dagger.Module
import dagger.Provides

@Module
class SmartCardModule {

    @Provides
    fun provideSmartCard(authenticationInternal: AuthenticationWithRelogin): SmartCard = authenticationInternal
}
