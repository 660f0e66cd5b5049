// Stand-in for io.realm.RealmQuery: the queries the code runs (equalTo, and, not, findAll, findFirst,
// count, max) over one class of the in-memory Realm store (see Realm.kt).
package io.realm

import java.lang.reflect.Field

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<(RealmObject) -> Boolean>()
    private var negateNext = false

    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = addEqualTo(fieldName, value)

    fun equalTo(fieldName: String, value: Long?): RealmQuery<E> = addEqualTo(fieldName, value)

    fun and(): RealmQuery<E> = this

    fun not(): RealmQuery<E> {
        negateNext = !negateNext
        return this
    }

    fun findAll(): RealmResults<E> {
        realm.checkOpen()
        // Unlike Realm's live results, which follow later changes, the list is filtered once, when
        // findAll runs.
        return RealmResults(clazz, realm.store.select(clazz) { obj -> conditions.all { it(obj) } })
    }

    fun findFirst(): E? = findAll().firstOrNull()

    fun count(): Long = findAll().size.toLong()

    /** The largest value of a number field, or null when no object matches. */
    fun max(fieldName: String): Number? {
        val field = ModelFields.field(clazz, fieldName)
        val values = findAll().mapNotNull { field.get(it) as Number? }
        if (values.isEmpty()) {
            return null
        }
        return if (isIntegral(field)) values.maxOf { it.toLong() } else values.maxOf { it.toDouble() }
    }

    private fun isIntegral(field: Field): Boolean = field.type in INTEGRAL_TYPES

    private fun addEqualTo(fieldName: String, value: Any?): RealmQuery<E> {
        val field = ModelFields.field(clazz, fieldName)
        val negate = negateNext
        negateNext = false
        conditions.add { obj -> ModelFields.valueEquals(field.get(obj), value) != negate }
        return this
    }

    private companion object {
        val INTEGRAL_TYPES = setOf<Class<*>>(
            java.lang.Long.TYPE, java.lang.Long::class.java, Integer.TYPE, Integer::class.java,
            java.lang.Short.TYPE, java.lang.Short::class.java, java.lang.Byte.TYPE, java.lang.Byte::class.java
        )
    }
}
