package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.raldenex.ui.theme.nunitoFamily

/** One segment of a toggle; the active one is filled with the accent brush. */
@Composable
private fun Segment(label: String, active: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(11.dp)
    // Clip comes first so the ripple from clickable stays inside the rounded corners, and padding
    // comes last so the whole padded area takes taps. An inactive segment gets no background, only
    // the clip.
    Box(
        modifier = Modifier
            .clip(shape)
            .let { if (active) it.background(Aq.accentBrush, shape) else it }
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 11.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = if (active) Color.White else Aq.textMuted,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = nunitoFamily,
        )
    }
}

/** Shown when a streak is lost, with the streak's former value. */
@Composable
private fun StreakLostBanner(value: Int) {
    // Clip, background and border use the same 24.dp shape so their corners line up.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(Aq.errorSurf, RoundedCornerShape(24.dp))
            .border(1.5.dp, Aq.error, RoundedCornerShape(24.dp))
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The escape is a UTF-16 surrogate pair, so it is one character, drawn larger than the
        // message.
        Text("\uD83D\uDC94", fontSize = 22.sp)
        // The value is shown as given, with no check for zero or negative numbers.
        Text(
            "Streak lost! Was $value",
            color = Aq.errorInk,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = nunitoFamily,
        )
    }
}
