package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldenex.model.GameLevel
import com.raldenex.ui.theme.Aq

/** Round-ish icon button showing a single symbol. */
@Composable
private fun IconSquare(symbol: String, onClick: () -> Unit) {
    // clip comes before background and clickable, so the fill and the touch ripple both follow the
    // 12dp corners. The border repeats the same shape so the outline matches the clipped edge.
    Box(
        Modifier
            .size(52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Aq.surface2)
            .border(1.dp, Aq.line, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            symbol,
            color = Aq.textMuted,
            fontSize = 22.sp
        )
    }
}

/**
 * 2-segment toggle inside the segmented container, choosing the game level.
 * Segments are top-aligned.
 */
@Composable
private fun ModeToggle(selected: GameLevel, onSelect: (GameLevel) -> Unit) {
    // padding comes after background and border, so the 5dp is an inset inside the drawn
    // container, not a margin outside it.
    Row(
        Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Aq.surface3)
            .border(1.dp, Aq.line, RoundedCornerShape(16.dp))
            .padding(5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The "Recognition" label selects GameLevel.LETTERS. Each segment's selected state comes
        // only from equality with selected.
        Segment("Recognition", selected == GameLevel.LETTERS) { onSelect(GameLevel.LETTERS) }
        Segment("Order", selected == GameLevel.ORDER) { onSelect(GameLevel.ORDER) }
    }
}
