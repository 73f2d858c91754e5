/*
 * Draws a full-screen splash with a dark background and a starfield, and centers a column over
 * them holding the mascot, the app title and a subtitle. Mascot builds its logo by layering items
 * inside one square box whose side is sizeSp dp: a centered glyph, two dark round eyes and a gold
 * sparkle. Every offset and size is a fraction of that side, so the logo keeps its proportions at
 * any size.
 */
package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.raldenex.ui.theme.RubikFamily

/** Splash / intro: glyph-mascot logo on the dark space background. */
@Composable
fun SplashScreen() {
  Box(
    modifier = Modifier.fillMaxSize().background(Aq.bg),
    contentAlignment = Alignment.Center,
  ) {
    // Starfield is emitted before the Column, so the column is drawn on top of it.
    Starfield()
    Column(
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Mascot(sizeSp = 160f)
      Spacer(Modifier.height(20.dp))
      Text(
        "RaldeNex",
        color = Aq.text,
        fontSize = 44.sp,
        fontFamily = RubikFamily,
        fontWeight = FontWeight.ExtraBold,
      )
      Spacer(Modifier.height(4.dp))
      Text(
        "Learn the Alef-Bet",
        color = Aq.textMuted,
        fontSize = 16.sp,
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.Bold,
      )
    }
  }
}

/** The RaldeNex mascot: a white letter א with two round eyes and a gold sparkle. */
@Composable
fun Mascot(sizeSp: Float = 140f) {
  // The same number is used as dp for the box and as sp for the glyph, so at a font scale other
  // than 1 the glyph grows or shrinks relative to its box.
  val s = sizeSp.dp
  Box(modifier = Modifier.size(s), contentAlignment = Alignment.TopStart) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      Text("א", color = Color.White, fontSize = sizeSp.sp, fontFamily = RubikFamily, fontWeight = FontWeight.Black)
    }
    // For sizeSp 160 the eyes sit 67.2dp from the top, 22.4dp apart.
    Row(
      modifier = Modifier.align(Alignment.TopCenter).padding(top = s * 0.42f),
      horizontalArrangement = Arrangement.spacedBy(s * 0.14f),
      verticalAlignment = Alignment.Top,
    ) {
      // Each eye is a dark circle 11% of the side, 17.6dp at 160.
      repeat(2) { Box(Modifier.size(s * 0.11f).clip(CircleShape).background(Color(0xFF15101F))) }
    }
    // The sparkle's font is 26% of sizeSp (41.6sp at 160), inset 4% of the side from the top-end
    // corner.
    Text("✦", modifier = Modifier.align(Alignment.TopEnd).padding(end = s * 0.04f), color = Aq.gold, fontSize = (sizeSp * 0.26f).sp)
  }
}
