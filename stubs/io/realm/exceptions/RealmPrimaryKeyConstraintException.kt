// Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException: thrown by the in-memory Realm
// replacement when an object is added with a primary key value that is already stored.
package io.realm.exceptions

class RealmPrimaryKeyConstraintException(message: String) : RuntimeException(message)
