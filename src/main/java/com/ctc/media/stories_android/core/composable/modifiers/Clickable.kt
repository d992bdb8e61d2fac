package com.ctc.media.stories_android.core.composable.modifiers

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Оборачивает [onClick] так, что повторные нажатия чаще [debounceTime] мс игнорируются
 * */
@Composable
fun debounced(
    onClick: () -> Unit,
    debounceTime: Long = 1000L
): () -> Unit {
    // The remembered state outlives recompositions, so the debounce window holds even though a new
    // lambda is returned each time.
    var lastTimeClicked by remember { mutableLongStateOf(0L) }
    return {
        // uptimeMillis is monotonic and unaffected by wall-clock changes, so the elapsed time
        // never jumps backwards.
        val currentTime = SystemClock.uptimeMillis()
        val timeElapsed = currentTime - lastTimeClicked
        // The comparison is strict, so a click exactly debounceTime ms after the previous one is
        // still ignored.
        if (timeElapsed > debounceTime) onClick()
        // The time is updated even when the click is ignored, so steady tapping keeps extending
        // the quiet window and only a pause longer than debounceTime lets the next click through.
        lastTimeClicked = currentTime
    }
}

/**
 * [Modifier] clickable с временем отскока
 * @param debounceTime время отскока в мс
 * @param onClick функция на нажатие
 * */
fun Modifier.debouncedClickable(
    debounceTime: Long = 1000,
    onClick: () -> Unit
): Modifier = composed {
    val debouncedOnClick = debounced(onClick, debounceTime)
    clickable { debouncedOnClick() }
}

/**
 * [Modifier] clickable с временем отскока
 * Убирает ripple индикацию
 * @param debounceTime время отскока в мс
 * @param onClick функция на нажатие
 * */
fun Modifier.debouncedClickableNoRipple(
    debounceTime: Long = 1000,
    onClick: () -> Unit
): Modifier = composed {
    val debouncedOnClick = debounced(onClick, debounceTime)
    // Remembering the source keeps a single instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
    ) { debouncedOnClick() }
}

/**
 * [Modifier] clickable
 * Убирает ripple индикацию
 * @param onClick функция на нажатие
 * */
fun Modifier.noRippleClickable(
    onClick: () -> Unit = {}
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
    ) { onClick() }
}

/**
 * [Modifier]
 *  не clickable
 * */
fun Modifier.noClickable(): Modifier {
    // With enabled set to false the handler is never called.
    return this.clickable(enabled = false, onClick = {})
}

/**
 * [Modifier] clickable с ripple индикацией и временем отскока
 * @param onClick функция на нажатие
 * @param shape форма "эффекта"
 * @param debounceTime время отскока в мс
 * */
fun Modifier.rippleClickable(
    shape: Shape?,
    debounceTime: Long = 1000,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = {}
): Modifier = composed {
    val clickableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val debouncedOnClick = debounced(onClick, debounceTime)
    // The chain starts from a bare Modifier because composed combines this result with the
    // receiver; when shape is null no clip is applied.
    Modifier
        .then(shape?.let { clip(it) } ?: Modifier)
        .clickable(
            interactionSource = clickableInteractionSource,
            indication = ripple(
                bounded = false,
                radius = Dp.Unspecified
            )
        ) { debouncedOnClick() }
}
