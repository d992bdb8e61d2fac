package com.ctc.media.data.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.security.SecureRandom

/**
 *
 * The `SecurityUtil` class provides methods for encrypting and decrypting data using the AES (Advanced Encryption Standard)
 * algorithm with CBC (Cipher Block Chaining) mode and PKCS7 padding.
 */
class SecurityUtil {
    /**
     * One shared cipher instance is re-initialised on each encrypt call, so concurrent encryptData
     * calls on the same object would interleave its state.
     */
    private val cipher: Cipher by lazy { Cipher.getInstance(TRANSFORMATION) }

    companion object {
        private const val AES_ALGORITHM = "AES"
        private const val BLOCK_MODE = "CBC"
        private const val PADDING = "PKCS7Padding"
        private const val TRANSFORMATION = "$AES_ALGORITHM/$BLOCK_MODE/$PADDING"
    }

    /**
     * Encrypts the given text.
     *
     * @param keyAlias The byte array representing the key.
     * @param text The text to be encrypted.
     * @return The random IV followed by the encrypted data, as a Base64 encoded string.
     */
    fun encryptData(keyAlias: ByteArray, text: String): String {
        // A fresh random IV of one block (16 bytes for AES) is made per call, so the same text
        // encrypts differently each time.
        val iv = generateRandomIV(cipher.blockSize)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(keyAlias, AES_ALGORITHM),
            IvParameterSpec(iv)
        )
        val encryptedDataWithIV = cipher.doFinal(text.toByteArray())
        // The layout is IV then ciphertext; decryptData depends on this order and on the IV being
        // exactly one block.
        val combinedData = ByteArray(iv.size + encryptedDataWithIV.size)
        System.arraycopy(iv, 0, combinedData, 0, iv.size)
        System.arraycopy(encryptedDataWithIV, 0, combinedData, iv.size, encryptedDataWithIV.size)
        val base64EncodedData = Base64.encodeToString(combinedData, Base64.DEFAULT)
        return base64EncodedData
    }

    /**
     * Decrypts the given encrypted data.
     *
     * @param keyAlias The byte array representing the key.
     * @param data The Base64 encoded IV followed by the encrypted data.
     * @return The decrypted data as a string.
     */
    fun decryptData(keyAlias: ByteArray, data: ByteArray): String {
        val base64DecodedData = Base64.decode(data, Base64.DEFAULT)
        // Decrypt uses its own cipher instance rather than the shared one.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first block of decoded bytes is taken as the IV; input shorter than one block throws
        // here.
        val iv = base64DecodedData.copyOfRange(0, cipher.blockSize)
        val encryptedDataWithIV =
            base64DecodedData.copyOfRange(cipher.blockSize, base64DecodedData.size)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(keyAlias, AES_ALGORITHM),
            IvParameterSpec(iv)
        )
        val decryptedData = cipher.doFinal(encryptedDataWithIV)
        // Bytes are decoded with the platform default charset, matching the toByteArray call in
        // encryptData.
        return String(decryptedData)
    }

    private fun generateRandomIV(size: Int): ByteArray {
        val iv = ByteArray(size)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(iv)
        return iv
    }
}
