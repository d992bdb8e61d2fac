package com.ctc.media.domain.core.extensions

import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * Waits 300 to 3000 ms inclusive, since the upper bound of nextLong is exclusive, then fails about
 * one call in ten before running block.
 */
suspend inline fun <T> performTaskWithDelayAndException(crossinline block: suspend () -> T): T {
    // Simulate random delay between 300ms and 3s
    // Apply the delay
    delay(Random.nextLong(300, 3001))

    // Randomly determine if the task should throw an exception
    val shouldThrowException = Random.nextFloat() < 0.1 // 10% chance to throw

    if (shouldThrowException) {
        throw Exception("An error occurred during the task.")
    }

    // Simulate task completion
    return block()
}
