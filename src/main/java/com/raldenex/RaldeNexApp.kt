package com.raldenex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.raldenex.ui.GameScreen
import com.raldenex.ui.SplashScreen
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.RaldeNexTheme
import kotlinx.coroutines.delay

/** How long the splash shows before the game screen. */
const val SPLASH_MILLIS = 1500L

/** The app's root: the splash for a moment, then the game, in the RaldeNex theme. */
@Composable
fun RaldeNexApp() {
    RaldeNexTheme {
        var showSplash by remember { mutableStateOf(true) }
        LaunchedEffect(Unit) {
            delay(SPLASH_MILLIS)
            showSplash = false
        }
        // The background fills the area behind the system bars; the content stays inside their insets.
        Box(Modifier.fillMaxSize().background(Aq.bg).systemBarsPadding()) {
            if (showSplash) SplashScreen() else GameScreen()
        }
    }
}
