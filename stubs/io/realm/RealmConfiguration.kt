// Stand-in for io.realm.RealmConfiguration: names the in-memory Realm store (see Realm.kt) by the file
// it stands for (files folder of the context given to Realm.init plus the name), with its schema
// version and migration.
package io.realm

import java.io.File

class RealmConfiguration private constructor(
    val path: String,
    val realmFileName: String,
    val schemaVersion: Long,
    val migration: RealmMigration?
) {

    class Builder {
        private val directory: File = checkNotNull(Realm.filesDir) {
            "Call `Realm.init(Context)` before creating a RealmConfiguration"
        }
        private var fileName = Realm.DEFAULT_REALM_NAME
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null

        fun name(filename: String): Builder {
            require(filename.isNotEmpty()) { "A non-empty filename must be provided" }
            fileName = filename
            return this
        }

        fun schemaVersion(schemaVersion: Long): Builder {
            require(schemaVersion >= 0) { "Realm schema version numbers must be 0 (zero) or higher. Yours was: $schemaVersion" }
            this.schemaVersion = schemaVersion
            return this
        }

        fun migration(migration: RealmMigration): Builder {
            this.migration = migration
            return this
        }

        fun build(): RealmConfiguration =
            RealmConfiguration(File(directory, fileName).absolutePath, fileName, schemaVersion, migration)
    }

    override fun equals(other: Any?): Boolean =
        other is RealmConfiguration && path == other.path && schemaVersion == other.schemaVersion &&
            migration == other.migration

    override fun hashCode(): Int = (path.hashCode() * 31 + schemaVersion.hashCode()) * 31 + (migration?.hashCode() ?: 0)
}
