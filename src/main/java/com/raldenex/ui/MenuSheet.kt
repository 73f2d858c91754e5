/*
 * Renders a modal bottom sheet that offers one tappable navigation row and shows two read-only
 * counters. MenuSheet receives the two counts and both callbacks from its caller, then hands
 * onDismiss to the sheet's dismiss request and onReview to the row's click handler. MenuRow and
 * StatLine are private layout helpers that only draw what they are given and hold no state.
 * Whether the sheet is visible depends only on whether the caller keeps composing MenuSheet.
 */
package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.RubikFamily
import com.raldenex.ui.theme.NunitoFamily

/**
 * Bottom sheet with the Alef-Bet Review entry and the Best-Streak /
 * Total-Points stats.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuSheet(
    bestStreak: Int,
    totalScore: Int,
    onReview: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet state is remembered across recompositions. A swipe down, a tap outside or back
    // fires onDismissRequest, but the sheet stays on screen until the caller stops composing it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = Aq.surface,
    ) {
        // The two padding calls add up: 26dp on each side and 32dp at the bottom, with no top
        // inset, so the title sits right under the sheet's drag handle.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Menu",
                color = Aq.text,
                fontSize = 24.sp,
                fontFamily = RubikFamily,
                fontWeight = FontWeight.ExtraBold,
            )

            Spacer(Modifier.height(16.dp))

            // onReview is passed through unchanged, so tapping the row does not close the sheet;
            // the caller must do that if it wants to.
            MenuRow(
                icon = "📖",
                title = "Alef-Bet Review",
                subtitle = "Browse every letter",
                onClick = onReview,
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                color = Aq.line,
            )

            // The counts are shown as given, with no clamping; a bestStreak of 7 reads "Best
            // streak: 7".
            StatLine(icon = "🔥", tint = Aq.flame, label = "Best streak", value = bestStreak)

            Spacer(Modifier.height(10.dp))

            StatLine(icon = "★", tint = Aq.gold, label = "Total points", value = totalScore)
        }
    }
}

@Composable
private fun MenuRow(
    icon: String,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    // Order matters here. clip comes before background so the fill gets rounded corners, and
    // before clickable so the ripple stays inside that shape. padding comes last, so the 18dp
    // inset sits inside the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Aq.surface2)
            .clickable(onClick = onClick)
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The fixed 50dp square keeps every icon tile the same size, whatever the glyph's width.
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Aq.accentSoft),
            contentAlignment = Alignment.Center,
        ) {
            Text(icon, fontSize = 24.sp)
        }
        // weight(1f) gives the text column all leftover width, which pushes the chevron to the
        // row's right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Aq.text,
                fontSize = 18.sp,
                fontFamily = NunitoFamily,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                text = subtitle,
                color = Aq.textMuted,
                fontSize = 14.sp,
                fontFamily = NunitoFamily,
                fontWeight = FontWeight.Bold,
            )
        }
        Text("›", color = Aq.textDim, fontSize = 24.sp)
    }
}

@Composable
private fun StatLine(icon: String, tint: Color, label: String, value: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(icon, color = tint, fontSize = 18.sp)
        // The Int is inserted by string templating, with no digit grouping, so 12500 shows as
        // "Total points: 12500".
        Text("$label: $value", color = Aq.text, fontSize = 16.sp,
             fontFamily = NunitoFamily, fontWeight = FontWeight.Bold)
    }
}
