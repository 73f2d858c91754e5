package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.nunitoFamily
import com.raldenex.ui.theme.rubikFamily

@Composable
private fun MilestoneOverlay(streak: Int) {
    // Emoji and label for the streak tier.
    val (emoji, label) = when {
        // Branches are checked highest first, and 20 also satisfies the 10 check, so moving this
        // line below the next one would show the star tier for 20 and above. Any streak under 10,
        // including 0 or a negative value, gets the fire tier.
        streak >= 20 -> "🏆" to "Trophy streak!"
        streak >= 10 -> "⭐" to "Star streak!"
        else -> "🔥" to "On fire!"
    }
    // Color takes ARGB here, and the alpha byte 0x9E (158 of 255, about 62%) leaves the screen
    // beneath partly visible behind the tier text.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x9E08060F)),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Text(emoji, fontSize = 96.sp)
            Spacer(Modifier.height(8.dp))
            Text("$streak in a row!", color = Color.White, fontSize = 44.sp, fontWeight = FontWeight.ExtraBold, fontFamily = rubikFamily)
            Text("$label ✦", color = Aq.gold, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, fontFamily = nunitoFamily)
        }
    }
}

@Composable
private fun StreakDialog(title: String, body: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Back, an outside tap and "Keep playing" all call onDismiss. Only the confirm button runs
    // onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Start over", color = Aq.gold, fontWeight = FontWeight.ExtraBold, fontFamily = nunitoFamily) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Keep playing", color = Aq.textMuted, fontFamily = nunitoFamily) } },
        title = { Text(title, color = Aq.text, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, fontFamily = rubikFamily) },
        text = { Text(body, color = Aq.textMuted, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = nunitoFamily) },
        containerColor = Aq.surface,
        titleContentColor = Aq.text,
        textContentColor = Aq.textMuted,
    )
}
