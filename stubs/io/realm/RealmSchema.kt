// Stand-in for io.realm.RealmSchema: the class list of an in-memory Realm store (see Realm.kt), as a
// migration edits it. Removing a class drops its stored objects.
package io.realm

class RealmSchema internal constructor(private val store: RealmStore) {

    fun create(className: String): RealmObjectSchema {
        require(!store.schema.containsKey(className)) { "Class already exists: $className" }
        val objectSchema = RealmObjectSchema(className)
        store.schema[className] = objectSchema
        store.tables[className] = ArrayList()
        return objectSchema
    }

    fun get(className: String): RealmObjectSchema? = store.schema[className]

    fun remove(className: String) {
        require(store.schema.containsKey(className)) { "Class does not exist: $className" }
        store.schema.remove(className)
        store.tables.remove(className)?.forEach { it.store = null }
    }
}
