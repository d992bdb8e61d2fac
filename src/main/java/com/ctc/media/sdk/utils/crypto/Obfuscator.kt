package com.ctc.media.sdk.utils.crypto

import java.util.Base64

private const val XOR_KEY: Byte = 0x5A

/**
 * Uses standard padded Base64, unlike Base64Cryptographer.
 */
fun obfuscate(input: String): String =
    input
        .toByteArray()
        .map { (it.toInt() xor XOR_KEY.toInt()).toByte() }
        .toByteArray()
        .let { Base64.getEncoder().encodeToString(it) }

fun deobfuscate(input: String): String =
    Base64.getDecoder().decode(input)
        .map { (it.toInt() xor XOR_KEY.toInt()).toByte() }
        .toByteArray()
        .toString(Charsets.UTF_8)
