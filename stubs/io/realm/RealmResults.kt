// Stand-in for io.realm.RealmResults: the objects a query of the in-memory Realm replacement (see
// Realm.kt) found, as a list taken when the query ran, sortable by a field.
package io.realm

class RealmResults<E : RealmObject> internal constructor(
    private val clazz: Class<E>,
    private val items: List<E>
) : AbstractList<E>() {

    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    fun sort(fieldName: String): RealmResults<E> = sort(fieldName, Sort.ASCENDING)

    /** Null values come first in ascending order and last in descending order. */
    fun sort(fieldName: String, sortOrder: Sort): RealmResults<E> {
        val field = ModelFields.field(clazz, fieldName)
        @Suppress("UNCHECKED_CAST")
        val ascending = Comparator<E> { a, b ->
            compareValues(field.get(a) as Comparable<Any>?, field.get(b) as Comparable<Any>?)
        }
        val comparator = if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed()
        return RealmResults(clazz, items.sortedWith(comparator))
    }
}
