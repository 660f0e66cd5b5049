/*
 * Plain value holder for a title and three classification strings.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class DocumentClassification(
		val title: String?,
		val VORGANGID: String?,
		val VORGANG: String?,
		val DOKART: String?)
