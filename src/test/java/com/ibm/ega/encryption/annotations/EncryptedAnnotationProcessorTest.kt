/*
 * Checks annotation-driven field encryption and the AES engines beneath it. Only @Encrypted
 * properties are changed in place, and the unmarked byte array stays readable. String properties
 * are rejected. Data sealed by one processor instance is refused by a fresh one. The last test
 * shows that GCM decryption fails under another key and that CBC cannot read GCM output.
 */
package com.ibm.ega.encryption.annotations

import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionCBC
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM.GCMTagLength
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class EncryptedAnnotationProcessorTest {

    class Note(@Encrypted var secret: ByteArray?, var plain: ByteArray?)

    class Named(@Encrypted var name: String?)

    class Notes(@Encrypted var secrets: List<ByteArray>?)

    @Test
    fun encryptsAnnotatedFieldsAndDecryptsThemBack() {
        val processor = EncryptedAnnotationProcessor(GCMTagLength.LENGTH_128_BIT)
        val text = "blood group A+".toByteArray()
        val note = Note(text.copyOf(), text.copyOf())

        processor.encrypt(note)
        assertFalse(note.secret!!.contentEquals(text))
        assertArrayEquals(text, note.plain)

        processor.decrypt(note)
        assertArrayEquals(text, note.secret)
    }

    @Test
    fun rejectsStringFields() {
        val processor = EncryptedAnnotationProcessor(GCMTagLength.LENGTH_96_BIT)
        assertThrows(EncryptedAnnotationProcessorException::class.java) { processor.encrypt(Named("x")) }
    }

    @Test
    fun listElementsFromAnotherKeyAreRefusedAsProcessorError() {
        val notes = Notes(listOf("blood group A+".toByteArray()))
        // Encrypting with one instance and decrypting with a new one must fail, and that failure
        // is expected as the processor's own exception, not the engine's.
        EncryptedAnnotationProcessor(GCMTagLength.LENGTH_128_BIT).encrypt(notes)
        assertThrows(EncryptedAnnotationProcessorException::class.java) {
            EncryptedAnnotationProcessor(GCMTagLength.LENGTH_128_BIT).decrypt(notes)
        }
    }

    @Test
    fun cipherTextFromAnotherKeyOrModeIsRefused() {
        val key = SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")
        val encrypted = SymmetricAESEncryptionGCM(key, GCMTagLength.LENGTH_128_BIT).encrypt("x".toByteArray())

        assertThrows(SymmetricKeyEncryptorException::class.java) {
            // Built with only a tag length, this engine must refuse the ciphertext that was
            // produced under the fixed key above.
            SymmetricAESEncryptionGCM(GCMTagLength.LENGTH_128_BIT).decrypt(encrypted)
        }
        assertThrows(SymmetricKeyEncryptorException::class.java) { SymmetricAESEncryptionCBC(key).decrypt(encrypted) }
    }
}
