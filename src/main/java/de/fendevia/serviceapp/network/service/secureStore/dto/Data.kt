/*
 * Generic envelope: a kind string, mainInsurantKvnr and a list of T items.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

class Data<T>(val kind: String, val mainInsurantKvnr:String, val items: List<T>) {
}
