/*
 * Delivers consent texts and versions asynchronously as RxJava Singles, while the content and info
 * URLs come back directly as Strings.
 */
package com.ibm.health.contract

import io.reactivex.Single

interface TextRepository {

	fun getConsent(type: ConsentTypeContent): Single<HtmlContentTransformation>

	fun getConsentVersion(type: ConsentTypeContent): Single<String>

	fun getExternalContentUrl(type: ConsentTypeContent): String

	fun getExternalInfoUrl(content: InfoContent): String
}
