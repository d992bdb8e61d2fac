/*
 * Helpers that walk a throwable's cause chain and trim its stack trace, used to build the debug
 * text of an error event.
 */
package com.ctc.media.horus.models

internal fun rootCause(throwable: Throwable): Throwable {
    var rootCause = throwable

    while (rootCause.cause != null) {
        rootCause = rootCause.cause!!
    }

    return rootCause
}

// Keeps the frames up to and including the first run of our own package's frames.
internal fun ourCodeOnly(throwable: Throwable): List<StackTraceElement> {
    val allStackTraceList: List<StackTraceElement> = throwable.stackTrace.toList()

    val packageName = "ru.lorveren"

    var started = false

    // This keeps every frame before the first one whose class name starts with the package prefix,
    // and after that only frames with the prefix, wherever they appear. If no frame matches, every
    // frame is kept.
    return allStackTraceList.filter { stackTraceElement ->
        val elementPackageName: String? = stackTraceElement.className
        val elementIsOurPackage = elementPackageName?.startsWith(packageName) ?: false

        if (elementIsOurPackage) {
            if (started) true else {
                started = true
                true
            }
        } else {
            if (!started) true else false
        }

    }
}


/**
 * Returns toString of each throwable from the given one down the cause chain, and an empty list
 * for null.
 */
internal fun detailsList(throwable: Throwable?): List<String> {
    var cause: Throwable? = throwable
    val list: MutableList<String> = mutableListOf()
    while (cause != null) {
        list.add(cause.toString())
        cause = cause.cause
    }

    return list
}
