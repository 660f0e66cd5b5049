/*
 * Dagger singleton component assembled from AppModule and CoreModule that hands out the SmartCard
 * implementation through its provision method.
 */
package com.ibm.epa.client.model.smartcard.di

import com.ibm.epa.b.a.di.AppModule
import com.ibm.epa.di.providers.CoreModule
import com.ibm.epa.client.model.smartcard.SmartCard

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, CoreModule::class])
interface SmartCardComponent {
    fun provideSmartCard(): SmartCard
}
