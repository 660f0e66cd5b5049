// Stand-in for io.realm.RealmMigration: the migration the in-memory Realm replacement runs when a store
// is opened with a higher schema version than it holds.
package io.realm

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}
