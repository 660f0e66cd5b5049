// Stand-in for io.realm.Realm (Realm Java needs its bytecode transformer and a native core that does not
// load on a JVM). A small in-memory replacement: one store per configuration (the file path it stands
// for), kept for the life of the process and shared by all Realm instances of that configuration;
// write transactions under a lock with rollback on cancel; primary keys kept unique; the configured
// migration runs when a store is opened with a higher schema version.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import java.io.Closeable
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class Realm private constructor(internal val store: RealmStore) : Closeable {
    private var closed = false

    val isClosed: Boolean
        get() = closed

    val isInTransaction: Boolean
        get() = store.writer === this

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz)
    }

    fun beginTransaction() {
        checkOpen()
        store.begin(this)
    }

    fun commitTransaction() {
        check(isInTransaction) { "Changing Realm data can only be done from inside a transaction." }
        store.commit()
    }

    fun cancelTransaction() {
        check(isInTransaction) { "Changing Realm data can only be done from inside a transaction." }
        store.cancel()
    }

    /** Runs the transaction and commits it; an exception cancels it and is passed on. */
    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            if (isInTransaction) {
                cancelTransaction()
            }
            throw e
        }
        if (isInTransaction) {
            commitTransaction()
        }
    }

    /**
     * The object returned is a plain instance. In Realm, setting a field of a managed object
     * outside a write transaction throws, but nothing here checks such writes.
     */
    fun <E : RealmObject> createObject(clazz: Class<E>, primaryKeyValue: Any?): E {
        checkOpen()
        store.checkInTransaction()
        return store.create(clazz, primaryKeyValue)
    }

    /** Stores a copy of the object; the object itself stays unmanaged. */
    fun insert(obj: RealmObject) {
        checkOpen()
        store.checkInTransaction()
        store.insert(obj)
    }

    fun <E : RealmObject> copyFromRealm(realmObject: E): E {
        checkOpen()
        require(realmObject.store === store) { "Only valid managed objects can be copied from Realm." }
        return store.lock.withLock { ModelFields.copy(realmObject) }
    }

    fun <E : RealmObject> copyFromRealm(realmObjects: Iterable<E>): List<E> = realmObjects.map { copyFromRealm(it) }

    override fun close() {
        if (closed) {
            return
        }
        if (isInTransaction) {
            cancelTransaction()
        }
        closed = true
        store.release()
    }

    /**
     * Checks only that this instance is open. Realm also throws when an instance is used from a
     * thread other than the one that opened it, and this stub has no such check.
     */
    internal fun checkOpen() {
        check(!closed) { "This Realm instance has already been closed, making it unusable." }
    }

    companion object {
        const val DEFAULT_REALM_NAME = "default.realm"

        @Volatile
        internal var filesDir: File? = null

        @Volatile
        private var defaultConfiguration: RealmConfiguration? = null

        private val stores = HashMap<String, RealmStore>()

        fun init(context: Context) {
            filesDir = context.filesDir
            defaultConfiguration = RealmConfiguration.Builder().build()
        }

        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        fun getDefaultInstance(): Realm =
            getInstance(checkNotNull(defaultConfiguration) { "Call `Realm.init(Context)` before calling this method." })

        fun getInstance(configuration: RealmConfiguration): Realm {
            // Each call builds a new Realm over the shared store. Realm instead hands back the
            // same cached instance on a thread and counts the opens, so here isInTransaction is
            // true only on the instance that began the transaction.
            val store = synchronized(stores) { stores.getOrPut(configuration.path) { RealmStore(configuration) } }
            store.open(configuration)
            return Realm(store)
        }
    }
}

/** The objects of one configuration, by class name, with their schema and version. */
internal class RealmStore(private var configuration: RealmConfiguration) {
    val lock = ReentrantLock()
    val tables = HashMap<String, MutableList<RealmObject>>()
    val schema = HashMap<String, RealmObjectSchema>()
    var writer: Realm? = null
        private set
    private var version = configuration.schemaVersion
    private var openCount = 0
    private var rollback: Rollback? = null

    fun open(configuration: RealmConfiguration) = lock.withLock {
        require(openCount == 0 || configuration == this.configuration) {
            "Configurations cannot be different if used to open the same file: ${configuration.path}"
        }
        require(configuration.schemaVersion >= version) {
            "The schema version of ${configuration.path} ($version) is higher than the configured one (${configuration.schemaVersion})"
        }
        if (configuration.schemaVersion > version) {
            // A missing migration ends in IllegalStateException here, where Realm throws
            // RealmMigrationNeededException.
            val migration = checkNotNull(configuration.migration) {
                "Migration is required from version $version to ${configuration.schemaVersion}: ${configuration.path}"
            }
            migration.migrate(DynamicRealm(this), version, configuration.schemaVersion)
            version = configuration.schemaVersion
        }
        this.configuration = configuration
        openCount++
    }

    fun release() = lock.withLock { openCount-- }

    fun begin(realm: Realm) {
        lock.lock()
        if (writer != null) {
            lock.unlock()
            throw IllegalStateException("The Realm is already in a write transaction.")
        }
        writer = realm
        rollback = Rollback(this)
    }

    fun commit() = endTransaction()

    fun cancel() {
        rollback?.restore(this)
        endTransaction()
    }

    private fun endTransaction() {
        writer = null
        rollback = null
        lock.unlock()
    }

    fun checkInTransaction() {
        check(writer != null && lock.isHeldByCurrentThread) {
            "Changing Realm data can only be done from inside a transaction."
        }
    }

    fun table(clazz: Class<*>): MutableList<RealmObject> = tables.getOrPut(clazz.simpleName) {
        schema.getOrPut(clazz.simpleName) { ModelFields.schemaOf(clazz) }
        ArrayList()
    }

    fun <E : RealmObject> select(clazz: Class<E>, predicate: (RealmObject) -> Boolean): List<E> = lock.withLock {
        @Suppress("UNCHECKED_CAST")
        table(clazz).filter(predicate) as List<E>
    }

    fun <E : RealmObject> create(clazz: Class<E>, primaryKeyValue: Any?): E {
        val primaryKey = requireNotNull(ModelFields.primaryKey(clazz)) {
            "'${clazz.simpleName}' does not have a primary key defined"
        }
        val obj = ModelFields.newInstance(clazz)
        primaryKey.set(obj, primaryKeyValue)
        add(obj)
        return obj
    }

    /** Adds a copy of an unmanaged object, and of the model objects it links to, and returns it. */
    fun insert(obj: RealmObject): RealmObject {
        if (obj.store === this) {
            return obj
        }
        checkPrimaryKeyFree(obj)
        val copy = ModelFields.newInstance(obj.javaClass)
        for (field in ModelFields.fields(obj.javaClass)) {
            field.set(copy, storedValue(field.get(obj)))
        }
        add(copy)
        return copy
    }

    private fun storedValue(value: Any?): Any? = when (value) {
        is RealmObject -> insert(value)
        is RealmList<*> -> RealmList<Any?>().also { list -> value.mapTo(list) { storedValue(it) } }
        else -> value
    }

    private fun add(obj: RealmObject) {
        checkPrimaryKeyFree(obj)
        table(obj.javaClass).add(obj)
        obj.store = this
    }

    private fun checkPrimaryKeyFree(obj: RealmObject) {
        val primaryKey = ModelFields.primaryKey(obj.javaClass) ?: return
        val value = primaryKey.get(obj)
        if (table(obj.javaClass).any { ModelFields.valueEquals(primaryKey.get(it), value) }) {
            throw RealmPrimaryKeyConstraintException(
                "Primary key value already exists: $value in '${obj.javaClass.simpleName}'"
            )
        }
    }

    /**
     * The removed object keeps its field values and can still be read. In Realm, reading a deleted
     * object throws because it is no longer valid.
     */
    fun remove(obj: RealmObject) {
        table(obj.javaClass).removeAll { it === obj }
        obj.store = null
    }

    /** The tables and every field of every stored object as they were when the transaction began. */
    private class Rollback(store: RealmStore) {
        private val tables = store.tables.mapValues { ArrayList(it.value) }
        private val values = IdentityHashMap<RealmObject, List<Any?>>()

        init {
            store.tables.values.flatten().forEach { obj ->
                values[obj] = ModelFields.fields(obj.javaClass).map { field ->
                    val value = field.get(obj)
                    if (value is RealmList<*>) SavedList(value, ArrayList(value)) else value
                }
            }
        }

        fun restore(store: RealmStore) {
            store.tables.values.flatten().forEach { it.store = null }
            store.tables.clear()
            tables.forEach { (name, objects) -> store.tables[name] = ArrayList(objects) }
            values.forEach { (obj, saved) ->
                ModelFields.fields(obj.javaClass).zip(saved).forEach { (field, value) ->
                    if (value is SavedList) {
                        @Suppress("UNCHECKED_CAST")
                        val list = value.list as RealmList<Any?>
                        list.clear()
                        list.addAll(value.elements)
                        field.set(obj, list)
                    } else {
                        field.set(obj, value)
                    }
                }
                obj.store = store
            }
        }

        private class SavedList(val list: RealmList<*>, val elements: List<Any?>)
    }
}

/** Reflection over the model classes: their stored fields, primary key and copies. */
internal object ModelFields {
    private val fieldCache = HashMap<Class<*>, List<Field>>()

    fun fields(clazz: Class<*>): List<Field> = synchronized(fieldCache) {
        fieldCache.getOrPut(clazz) {
            generateSequence<Class<*>>(clazz) { it.superclass }
                .takeWhile { it != RealmObject::class.java && it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                .onEach { it.isAccessible = true }
                .toList()
        }
    }

    fun field(clazz: Class<*>, fieldName: String): Field =
        requireNotNull(fields(clazz).firstOrNull { it.name == fieldName }) {
            "Invalid field name: '$fieldName' in class ${clazz.simpleName}"
        }

    fun primaryKey(clazz: Class<*>): Field? = fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    fun schemaOf(clazz: Class<*>): RealmObjectSchema = RealmObjectSchema(clazz.simpleName).also { schema ->
        fields(clazz).forEach { schema.fields[it.name] = it.type }
        schema.primaryKey = primaryKey(clazz)?.name
    }

    fun <E : Any> newInstance(clazz: Class<E>): E =
        clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    fun valueEquals(stored: Any?, value: Any?): Boolean =
        if (stored is Number && value is Number) stored.toLong() == value.toLong() else stored == value

    /** An unmanaged copy of a managed object, with copies of the model objects it links to. */
    fun <E : RealmObject> copy(obj: E): E {
        val copy = newInstance(obj.javaClass)
        for (field in fields(obj.javaClass)) {
            field.set(copy, copiedValue(field.get(obj)))
        }
        return copy
    }

    private fun copiedValue(value: Any?): Any? = when (value) {
        is RealmObject -> copy(value)
        is RealmList<*> -> RealmList<Any?>().also { list -> value.mapTo(list) { copiedValue(it) } }
        else -> value
    }
}
