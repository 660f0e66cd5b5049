// Stand-in for io.realm.RealmObject: base of the model classes kept by the in-memory Realm replacement
// (see Realm.kt). An object is managed while it is held by a store; managed objects are shared by all
// Realm instances of that store, so changes made in a transaction are seen by every instance.
package io.realm

abstract class RealmObject {
    @Transient
    internal var store: RealmStore? = null

    fun deleteFromRealm() {
        val store = checkNotNull(store) { "This object is not managed by a Realm, so it cannot be deleted." }
        store.checkInTransaction()
        store.remove(this)
    }
}
