/*
 * Declares the support contacts and help links a host supplies; only provideFaqLink returns a
 * String.
 */
package com.ibm.health.contract

interface SupportModule {

	fun provideSupportPhoneNumber(): Int

	fun provideSupportPhoneNumberDescription(): Int

	fun provideFaqLink(): String

	fun provideFaqDescription(): Int

	fun provideHintsDescription(): Int

	fun provideHintsLink(): Int
}
