/*
 * Shows the review letters and their final forms from QuestionBank as tappable square cards in a
 * right-to-left grid, under a title row with a close button. ReviewScreen owns one map of reveal
 * flags keyed per card. It hands each LetterCard its current flag and a toggle lambda, so
 * LetterCard keeps no state of its own and only draws what it receives. SectionHeader splits the
 * two groups across a full grid row.
 */
package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldenex.model.QuestionBank
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.NunitoFamily
import com.raldenex.ui.theme.RubikFamily

/**
 * Review screen: a grid of the review letters followed by the final forms.
 * Tapping a card toggles whether the letter's name is shown.
 */
@Composable
fun ReviewScreen(onClose: () -> Unit) {
    // Absent keys count as hidden. Writes to this state map recompose the cards that read them.
    // Remember keeps the map across recompositions but not after the screen leaves composition.
    val revealed = remember { mutableStateMapOf<String, Boolean>() }

    Box(
        Modifier
            .fillMaxSize()
            .background(Aq.bg),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box stacks children in order, so the starfield drawn first lies behind the column.
        Starfield()

        Column(Modifier.fillMaxSize().padding(24.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        "Alef-Bet",
                        color = Aq.text,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = RubikFamily,
                    )
                    Text(
                        "Tap a letter to reveal its name",
                        color = Aq.textMuted,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NunitoFamily,
                    )
                }
                IconSquareClose(onClose = onClose)
            }

            Spacer(Modifier.height(16.dp))

            // Right-to-left layout makes the grid fill each row from the right, so the first
            // letter lands at the top-right, in Hebrew reading order.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Adaptive fits as many columns of at least 116dp as the width allows, counting
                // the 12dp gaps: 360dp of content gives (360+12)/(116+12) = 2 columns, each
                // (360-12)/2 = 174dp wide.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(116.dp),
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The key is the letter's first string. The toggle reads "!= true", so an
                    // absent or false entry becomes true and a true entry becomes false.
                    items(QuestionBank.reviewLetters) { letter ->
                        val key = letter.first
                        LetterCard(
                            hebrew = letter.first,
                            name = letter.second,
                            revealed = revealed[key] == true,
                            onClick = { revealed[key] = revealed[key] != true },
                        )
                    }
                    // Spanning maxLineSpan gives the header a whole row, so the final forms always
                    // start on a fresh row even when the last row of review letters is only partly
                    // filled.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        SectionHeader("Final forms (sofiot)")
                    }
                    items(QuestionBank.finalForms) { letter ->
                        val key = "final_${letter.first}"
                        LetterCard(
                            hebrew = letter.first,
                            name = letter.second,
                            revealed = revealed[key] == true,
                            onClick = { revealed[key] = revealed[key] != true },
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun SectionHeader(title: String) {
    // This switches back to left-to-right inside the RTL grid, so the English title starts at the
    // left edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Text(
            title,
            modifier = Modifier.padding(top = 14.dp, bottom = 2.dp),
            color = Aq.textMuted,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = NunitoFamily,
        )
    }
}

@Composable
internal fun LetterCard(
    hebrew: String,
    name: String,
    revealed: Boolean,
    onClick: () -> Unit,
) {
    // Names with a slash list two sounds; such cards get a gold dot.
    val dualSound = name.contains("/")
    val shape = RoundedCornerShape(24.dp)
    // Full width plus a 1:1 aspect ratio makes every card a square as wide as its grid column.
    // Clipping before the background and click handler keeps both the fill and the touch ripple
    // inside the rounded corners.
    Box(
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(shape)
            .then(
                if (revealed) {
                    // The revealed state swaps the surface colour for the accent brush. The letter
                    // text then turns white to stay readable on it.
                    Modifier.background(Aq.accentBrush, shape)
                } else {
                    Modifier.background(Aq.surface, shape)
                }
            )
            .border(1.dp, Aq.line, shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            hebrew,
            color = if (revealed) Color.White else Aq.text,
            fontSize = 52.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = RubikFamily,
        )
        // The name appears only while revealed, pinned to the bottom of the card over the large
        // letter.
        if (revealed) {
            Text(
                name,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
                color = Color.White.copy(alpha = 0.92f),
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = NunitoFamily,
                textAlign = TextAlign.Center,
            )
        }
        // The dot is aligned to TopEnd. Inside the grid's RTL provider, TopEnd resolves to the
        // top-left corner.
        if (dualSound) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(9.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(Aq.gold)
            )
        }
    }
}

@Composable
private fun IconSquareClose(onClose: () -> Unit) {
    // A fixed 52dp square with one border and clip shape. Tapping anywhere in it calls onClose.
    Box(
        Modifier
            .size(52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Aq.surface2)
            .border(1.dp, Aq.line, RoundedCornerShape(12.dp))
            .clickable(onClick = onClose),
        contentAlignment = Alignment.Center,
    ) {
        Text("✕", color = Aq.textMuted, fontSize = 20.sp)
    }
}
