/*
 * Declares the singleton-scoped profile graph assembled from seven modules, whose only runtime
 * input is the ProfileProvider.Configuration bound through the builder. Callers obtain it via
 * create and read each service as a Lazy handle, so nothing behind a handle is built until its
 * get() is called. Scoped bindings then hand back the same instance on later requests.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(
	modules = [
		CommonModule::class,
		AuthenticationModule::class,
		KeyRecoveryModule::class,
		CancellationModule::class,
		KeyResetModule::class,
		KeystoreModule::class,
		UserProfileModule::class]
)
internal interface ProfileComponent {

	val refreshTokenUseCase: Lazy<EgaRefreshTokenUseCase>
	val sessionInteractor: Lazy<SessionInteractor>
	val clearProfileUseCase: Lazy<EgaClearProfileUseCase>
	val termsInteractor: Lazy<EgaTermsInteractor>
	val userProfileInteractor: Lazy<EgaUserProfileInteractor>
	val termsConsentInteractor: Lazy<EgaTermsConsentInteractor>
	val loadTermsUseCase: Lazy<EgaLoadOrStoreTermsUseCase>
	val getOrGenerateKeyUseCase: Lazy<EgaGetOrGenerateKeyUseCase>
	val authenticationInteractor: Lazy<EgaAuthenticationInteractor>
	val keyRecoveryInteractor: Lazy<EgaKeyRecoveryInteractor>
	val cancelAccountUseCase: Lazy<EgaCancelAccountUseCase>
	val keyResetUseCase: Lazy<EgaKeyResetUseCase>

	/**
	 * build() fails if configuration was never supplied, since the Configuration binding has no
	 * other source in the graph.
	 */
	@Component.Builder
	interface ProfileComponentBuilder {

		fun build(): ProfileComponent

		@BindsInstance
		fun configuration(configuration: ProfileProvider.Configuration): ProfileComponentBuilder
	}

	companion object {
		/**
		 * Chaining configuration before build meets that requirement; each call yields a new
		 * component with its own set of singletons.
		 */
		fun create(configuration: ProfileProvider.Configuration): ProfileComponent =
			DaggerProfileComponent.builder().configuration(configuration).build()
	}
}
