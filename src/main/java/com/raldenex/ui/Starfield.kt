/*
 * Draws 54 white dots over the whole canvas as a backdrop. Each dot's position, radius and opacity
 * come from a seeded linear congruential generator, so the layout is the same every time.
 */
package com.raldenex.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/** Deterministic starfield backdrop (fixed seed → same layout every render). */
@Composable
fun Starfield(modifier: Modifier = Modifier) {
    val stars = remember {
        var seed = 7
        // Long arithmetic avoids Int overflow, since seed times 9301 can exceed the Int range.
        // With seed 7 the first step gives 114404, which is about 0.49.
        fun rnd(): Float { seed = ((seed * 9301L + 49297) % 233280).toInt(); return seed / 233280f }
        // The radius falls between 1 and 3 dp, and the opacity between 0.12 and 0.62.
        List(54) { floatArrayOf(rnd(), rnd(), rnd() * 2f + 1f, rnd() * 0.5f + 0.12f) } // x,y,r(dp),opacity
    }
    Canvas(modifier.fillMaxSize()) {
        stars.forEach { s ->
            drawCircle(
                color = Color.White,
                radius = s[2] * density,
                center = Offset(s[0] * size.width, s[1] * size.height),
                alpha = s[3]
            )
        }
    }
}
