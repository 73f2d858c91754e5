/*
 * Renders a row of two rounded pills: a gold star beside the score, and a streak emoji beside the
 * streak count. ScoreHeader hands each icon, tint and number to the private Pill, which draws a
 * clipped, bordered capsule holding the icon text and the bold Nunito number. The streak glyph
 * comes from the emoji extension, which maps a nullable StreakIcon to a character.
 */
package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.NunitoFamily
import com.raldenex.viewmodel.StreakIcon

/** Score (star) pill and streak pill side by side. */
@Composable
fun ScoreHeader(score: Int, streak: Int, streakIcon: StreakIcon?, modifier: Modifier = Modifier) {
    // Top alignment keeps the two pills level along their upper edges if their heights ever
    // differ.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        Pill("★", Aq.gold, score)
        // A null streakIcon still shows a flame, because emoji maps null the same way as FLAME.
        Pill(streakIcon.emoji(), Aq.flame, streak)
    }
}

@Composable
private fun Pill(icon: String, iconTint: Color, value: Int) {
    // Clipping before the background keeps the fill inside the capsule, and the border follows the
    // same CircleShape outline.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(Aq.surface2)
            .border(width = 1.dp, color = Aq.line, shape = CircleShape)
            .padding(horizontal = 18.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        Text(icon, color = iconTint, fontSize = 18.sp)
        Text(
            value.toString(),
            color = Aq.text, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold,
            fontFamily = NunitoFamily
        )
    }
}

/**
 * The when covers all three enum values plus null, so it needs no else branch, and a new
 * StreakIcon value will not compile until it is mapped here.
 */
private fun StreakIcon?.emoji(): String = when (this) {
    StreakIcon.STAR -> "⭐"
    StreakIcon.TROPHY -> "🏆"
    StreakIcon.FLAME, null -> "🔥"
}
