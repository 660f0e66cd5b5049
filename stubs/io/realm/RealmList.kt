// Stand-in for io.realm.RealmList: a plain list of model objects; the in-memory Realm replacement
// (see Realm.kt) copies its elements into their own class when the owner is stored.
package io.realm

open class RealmList<E>() : ArrayList<E>() {
    constructor(vararg objects: E) : this() {
        addAll(objects)
    }
}
