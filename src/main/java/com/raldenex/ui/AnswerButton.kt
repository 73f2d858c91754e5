/*
 * Draws one answer choice as a rounded, clickable tile whose look depends on whether answer
 * feedback is being shown. While feedback is None, the tile takes its colors from a four-entry hue
 * palette and accepts taps. Once feedback appears, it stops taking clicks, shows the correct
 * choice in success colors and a wrongly picked one in error colors, and fades every other tile. A
 * small round badge with a check or cross sits on the top-right corner of a marked tile.
 */
package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.NunitoFamily
import com.raldenex.ui.theme.RubikFamily
import com.raldenex.viewmodel.AnswerFeedback

/** Large answer tile: tinted by hue at rest, marked as correct or wrong once feedback is shown. */
@Composable
fun AnswerTile(
    title: String,
    isHebrew: Boolean,
    hueIndex: Int,
    feedback: AnswerFeedback,
    isSelected: Boolean,
    isCorrectAnswer: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any feedback other than None counts as shown, so the flags below only take effect after an
    // answer has been given.
    val shown = feedback !is AnswerFeedback.None
    val isCorrect = shown && isCorrectAnswer
    // A tile is wrong only if the player picked it and it is not the right answer; an unpicked
    // wrong choice falls through to dim.
    val isWrong = shown && isSelected && !isCorrectAnswer
    // Example: with four tiles and one picked wrongly, the right tile turns green, the picked one
    // red, and the other two drop to 45% opacity.
    val dim = shown && !isCorrect && !isWrong
    val shape = RoundedCornerShape(24.dp)
    // The hue index is wrapped with % 4, so index 5 uses palette entry 1.
    val ink = when {
        isCorrect -> Aq.successInk
        isWrong -> Aq.errorInk
        else -> Aq.tileInk[hueIndex % 4]
    }
    val edge = when {
        isCorrect -> Aq.success
        isWrong -> Aq.error
        else -> Aq.tileLine[hueIndex % 4]
    }

    // The outer box lets the badge sit over the tile's top-right corner without moving the
    // centered title.
    Box(modifier.height(128.dp), contentAlignment = Alignment.TopStart) {
        // Clicks are disabled once feedback is shown, so the choice cannot be changed after
        // answering.
        Box(
            Modifier
                .fillMaxSize()
                .clip(shape)
                .alpha(if (dim) 0.45f else 1f)
                .then(
                    when {
                        isCorrect -> Modifier.background(Aq.successSurf, shape)
                        isWrong -> Modifier.background(Aq.errorSurf, shape)
                        else -> Modifier.background(Aq.tile(hueIndex), shape)
                    },
                )
                .border(if (isCorrect || isWrong) 3.dp else 1.5.dp, edge, shape)
                .clickable(enabled = !shown, onClick = onClick)
                .padding(18.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Hebrew titles get a larger size and their own font family.
            Text(
                text = title,
                color = ink,
                fontSize = if (isHebrew) 46.sp else 26.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = if (isHebrew) RubikFamily else NunitoFamily,
            )
        }
        // Only the two marked tiles get a badge; dimmed and resting tiles never do.
        if (isCorrect || isWrong) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(if (isCorrect) Aq.success else Aq.error),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (isCorrect) "✓" else "✕",
                    color = if (isCorrect) Color(0xFF07351F) else Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Black,
                )
            }
        }
    }
}
