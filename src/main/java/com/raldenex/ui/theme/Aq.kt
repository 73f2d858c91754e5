/*
 * Holds the app's fixed colors and gradients as one shared object; Theme.kt maps several of them
 * onto Material color roles. The tile colors come as two four-entry lists plus a four-way gradient
 * picker, so the same index can select a matching ink, line and background.
 */
package com.raldenex.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Дизайн-токены приложения: цвета и градиенты. */
object Aq {
    val bg = Color(0xFF13101E)
    val bg2 = Color(0xFF0F0C19)
    val surface = Color(0xFF221A33)
    val surface2 = Color(0xFF2C2240)
    val surface3 = Color(0xFF1B1528)
    /**
     * Both values are white with a low alpha byte, so they tint whatever lies beneath rather than
     * drawing one fixed color.
     */
    val line = Color(0x17FFFFFF)
    val lineStrong = Color(0x29FFFFFF)

    val accent = Color(0xFF7A6CF0)
    val accent2 = Color(0xFF5B5BD6)
    /**
     * Same RGB as accent with a low alpha, giving a translucent version of the accent hue.
     */
    val accentSoft = Color(0x297A6CF0)
    val cyan = Color(0xFF0AB3FD)
    val gold = Color(0xFFFFD06A)
    val goldDeep = Color(0xFFF2A615)
    val success = Color(0xFF4ADE80)
    val successInk = Color(0xFF9BF7C4)
    val error = Color(0xFFFF7A8A)
    val errorInk = Color(0xFFFFD2DA)
    val flame = Color(0xFFFF9D6B)

    val text = Color(0xFFF4F1FB)
    val textMuted = Color(0xFFA99BD6)
    val textDim = Color(0xFF6F6592)

    // Цвета плиток: ink/line
    val tileInk = listOf(
        Color(0xFFCFE0FF), Color(0xFFE3D2FF), Color(0xFFBEE9FF), Color(0xFFEBD6FF),
    )
    val tileLine = listOf(
        Color(0x477896FF), Color(0x47B496FF), Color(0x4278C8FF), Color(0x42C8A0FF),
    )

    /**
     * Each gradient is built once, when the object is first used, and uses linearGradient's
     * default start and end, running corner to corner across the drawn bounds.
     */
    val accentBrush: Brush = Brush.linearGradient(listOf(accent, accent2))
    val goldBrush: Brush = Brush.linearGradient(listOf(Color(0xFFFFD879), goldDeep))
    val successSurf: Brush = Brush.linearGradient(listOf(Color(0xFF1D6044), Color(0xFF15523A)))
    val errorSurf: Brush = Brush.linearGradient(listOf(Color(0xFF5A2733), Color(0xFF46202A)))

    /** Градиент плитки по индексу (цикл из четырёх вариантов). */
    fun tile(i: Int): Brush = when (i % 4) {
        // Example: tile(5) gives 5 % 4 = 1, the purple pair. Kotlin's % keeps the sign, so a
        // negative index such as -1 lands in else.
        0 -> Brush.linearGradient(listOf(Color(0xFF2B3658), Color(0xFF222C49)))
        1 -> Brush.linearGradient(listOf(Color(0xFF392C5C), Color(0xFF2E2349)))
        2 -> Brush.linearGradient(listOf(Color(0xFF1F4257), Color(0xFF173647)))
        else -> Brush.linearGradient(listOf(Color(0xFF463056), Color(0xFF382748)))
    }
}
