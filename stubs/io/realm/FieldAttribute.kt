// Stand-in for io.realm.FieldAttribute: field attributes a migration gives to RealmObjectSchema.addField.
package io.realm

enum class FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
