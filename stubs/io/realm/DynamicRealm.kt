// Stand-in for io.realm.DynamicRealm: hands a migration the editable schema of the in-memory store
// (see Realm.kt).
package io.realm

class DynamicRealm internal constructor(internal val store: RealmStore) {
    val schema: RealmSchema = RealmSchema(store)
}
