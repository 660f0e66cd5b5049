// Stand-in for io.realm.annotations.PrimaryKey (Realm Java, not usable on a JVM): marks the field the
// in-memory Realm replacement in io.realm keeps unique.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
