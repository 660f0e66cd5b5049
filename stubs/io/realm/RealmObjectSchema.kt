// Stand-in for io.realm.RealmObjectSchema: the fields and primary key of one class of an in-memory
// Realm store (see Realm.kt), as a migration edits them.
package io.realm

class RealmObjectSchema internal constructor(val className: String) {
    internal val fields = LinkedHashMap<String, Class<*>>()
    internal var primaryKey: String? = null

    /**
     * Only the name and type are recorded. Unlike Realm, where adding a field changes the stored
     * objects, no schema edit here touches the objects the store holds.
     */
    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute): RealmObjectSchema {
        require(!fields.containsKey(fieldName)) { "Field already exists in '$className': $fieldName" }
        fields[fieldName] = fieldType
        if (FieldAttribute.PRIMARY_KEY in attributes) {
            addPrimaryKey(fieldName)
        }
        return this
    }

    fun removeField(fieldName: String): RealmObjectSchema {
        require(fields.remove(fieldName) != null) { "Field '$fieldName' does not exist in '$className'" }
        if (primaryKey == fieldName) {
            primaryKey = null
        }
        return this
    }

    fun addPrimaryKey(fieldName: String): RealmObjectSchema {
        require(fields.containsKey(fieldName)) { "Field '$fieldName' does not exist in '$className'" }
        check(primaryKey == null) { "Field '$primaryKey' is already the primary key of '$className'" }
        primaryKey = fieldName
        return this
    }

    fun addRealmListField(fieldName: String, objectSchema: RealmObjectSchema): RealmObjectSchema {
        require(!fields.containsKey(fieldName)) { "Field already exists in '$className': $fieldName" }
        fields[fieldName] = RealmList::class.java
        return this
    }
}
