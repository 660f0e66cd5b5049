/*
 * Pairs a nullable kvnr with a nullable babyCareCode in one value.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class BabyCareCode(val kvnr: String?, val babyCareCode: String?){
}
