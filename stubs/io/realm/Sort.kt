// Stand-in for io.realm.Sort: sort order of the in-memory Realm replacement's results.
package io.realm

enum class Sort {
    ASCENDING,
    DESCENDING
}
