/*
 * Makes encrypted or decrypted copies of objects by reflection, only reading the source object.
 * encrypt and decrypt both call transformObject, which builds a fresh instance of the runtime
 * class and fills each declared field from transformField. Fields marked @Encrypted are
 * transformed, and all others are copied by reference. transformField sends Base64 values through
 * the EncryptionMode, maps lists element by element and calls back into transformObject for other
 * objects, so nesting is handled by these two methods calling each other. Any exception along the
 * way becomes an Either.Left naming the class.
 */
package com.ibm.ega.android.communication.encryption

import arrow.core.Either
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.reflect.ReflectionAccessor
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.lang.reflect.Field

/**
 * Creates encrypted or decrypted copies of objects by transforming every field annotated with
 * [Encrypted]: Base64 values directly, lists element by element and other objects recursively.
 */
class EncryptedAnnotationProcessor {

    companion object {
        /**
         * Shared by every instance; with an empty instance-creator map it falls back to Gson's
         * default ways of creating an object, which need no constructor arguments from the caller.
         */
        private val constructorConstructor = ConstructorConstructor(emptyMap())
        /**
         * Lets transformObject read and write fields regardless of their visibility.
         */
        private val reflectionAccessor = ReflectionAccessor.getInstance()
        
        /**
         * Picks the direction of the transformation; both modes decode the Base64 input to bytes,
         * run the encryptor and re-encode the result, differing only in calling encrypt or
         * decrypt.
         */
        private sealed class EncryptionMode {
            abstract fun applyEncryptionTransformation(
                base64Value: Base64Value,
                symmetricKeyEncryptor: SymmetricEncryptor
            ): Base64Value

            class Encrypt : EncryptionMode() {
                override fun applyEncryptionTransformation(
                    base64Value: Base64Value,
                    symmetricKeyEncryptor: SymmetricEncryptor
                ): Base64Value =
                    Base64Value.from(symmetricKeyEncryptor.encrypt(base64Value.byteArray))
            }

            class Decrypt : EncryptionMode() {
                override fun applyEncryptionTransformation(
                    base64Value: Base64Value,
                    symmetricKeyEncryptor: SymmetricEncryptor
                ): Base64Value =
                    Base64Value.from(symmetricKeyEncryptor.decrypt(base64Value.byteArray))
            }

        }

        fun default(): EncryptedAnnotationProcessor = EncryptedAnnotationProcessor()
    }

    /**
     * Returns null for a null input, otherwise a new instance of the runtime class rather than of
     * T's static type, so a subclass passed as its supertype is copied as the subclass. Only
     * fields declared on that class itself are visited; inherited fields keep whatever value the
     * new instance was created with.
     */
    private fun <T : Any?> transformObject(
        objectToEncrypt: T,
        symmetricKeyEncryptor: SymmetricEncryptor,
        mode: EncryptionMode
    ): T? {
        if (objectToEncrypt == null) return null
        val c: Class<*> = objectToEncrypt!!::class.java
        // The copy starts empty and is filled field by field below, so the source object is never
        // written.
        val o: Any = constructorConstructor[TypeToken.get(c)].construct()
        val declaredFields: Array<Field> = c.declaredFields
        for (field in declaredFields) {
            // Kotlin property backing fields are private, so without this the get and set below
            // would throw IllegalAccessException.
            reflectionAccessor.makeAccessible(field)
            field[o] = transformField(field, objectToEncrypt, symmetricKeyEncryptor, mode)
        }
        return o as T
    }

    /**
     * Returns Right with the decrypted copy and leaves the input unchanged; any exception becomes
     * Left wrapping an IllegalStateException whose cause is the original exception.
     */
    fun <T : Any> decrypt(
        objectToEncrypt: T,
        symmetricKeyEncryptor: SymmetricEncryptor
    ): Either<EgaError, T> {
        return try {
            val o = transformObject(objectToEncrypt, symmetricKeyEncryptor, EncryptionMode.Decrypt())
            if (o != null) {
                Either.Right(o)
            } else {
                Either.Left(
                    ErrorType.exception(
                        IllegalStateException("Failed to decrypt ${objectToEncrypt::class.java.canonicalName}")
                    )
                )
            }
        } catch (e: Exception) {
            Either.Left(
                ErrorType.exception(
                    IllegalStateException(
                        "Error decrypting ${objectToEncrypt::class.java.canonicalName}",
                        e
                    )
                )
            )
        }
    }

    /**
     * Mirrors decrypt with EncryptionMode.Encrypt; errors take the same shape but their messages
     * say encrypt or encrypting.
     */
    fun <T : Any> encrypt(
        objectToEncrypt: T,
        symmetricKeyEncryptor: SymmetricEncryptor
    ): Either<EgaError, T> {
        return try {
            val o = transformObject(objectToEncrypt, symmetricKeyEncryptor, EncryptionMode.Encrypt())
            if (o != null) {
                Either.Right(o)
            } else {
                Either.Left(
                    ErrorType.exception(
                        IllegalStateException("Failed to encrypt ${objectToEncrypt::class.java.canonicalName}")
                    )
                )
            }
        } catch (e: Exception) {
            Either.Left(
                ErrorType.exception(
                    IllegalStateException(
                        "Error encrypting ${objectToEncrypt::class.java.canonicalName}",
                        e
                    )
                )
            )
        }
    }

    private fun transformField(
        field: Field,
        source: Any?,
        symmetricKeyEncryptor: SymmetricEncryptor,
        mode: EncryptionMode
    ): Any? {
        val isAnnotatedWithEncrypted = field.isAnnotationPresent(Encrypted::class.java)
        var o: Any? = field[source]
        if (isAnnotatedWithEncrypted && o != null) {
            o = if (o is Base64Value) {
                mode.applyEncryptionTransformation(o, symmetricKeyEncryptor)
            } else if (o is List<*>) {
                // Null elements go through transformObject and stay null; map returns a new List,
                // not an instance of the original list's class.
                o.map {
                    if (it is Base64Value) mode.applyEncryptionTransformation(it, symmetricKeyEncryptor) else transformObject(
                        it,
                        symmetricKeyEncryptor,
                        mode
                    )
                }
            } else {
                // Any other non-null value is rebuilt by transformObject, which in turn transforms
                // that object's own annotated fields.
                transformObject(o, symmetricKeyEncryptor, mode)
            }
        }
        return o
    }

}
