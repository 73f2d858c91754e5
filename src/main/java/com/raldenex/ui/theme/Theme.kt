/*
 * Builds one dark Material 3 color scheme from Aq tokens and a typography that applies Nunito to
 * five text styles, then applies both through RaldeNexTheme. No branch picks a light or dynamic
 * scheme.
 */
package com.raldenex.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Roles not set here keep darkColorScheme defaults. surfaceContainerHigh is given the surface
 * color, so containers using it match plain surfaces.
 */
private val DarkColors = darkColorScheme(
    primary = Aq.accent,
    onPrimary = Color.White,
    secondary = Aq.gold,
    background = Aq.bg,
    onBackground = Aq.text,
    surface = Aq.surface,
    onSurface = Aq.text,
    error = Aq.error,
    onError = Color.White,
    surfaceContainerHigh = Aq.surface,
)

// Заголовки, основной текст и кнопки — Nunito.
private val base = Typography()
/**
 * All other styles keep the default family. The weights used here (800, 700 and the inherited 400)
 * are all registered in NunitoFamily.
 */
private val AqTypography = base.copy(
    headlineSmall = base.headlineSmall.copy(fontFamily = NunitoFamily, fontWeight = FontWeight.ExtraBold),
    titleLarge = base.titleLarge.copy(fontFamily = NunitoFamily, fontWeight = FontWeight.ExtraBold),
    bodyLarge = base.bodyLarge.copy(fontFamily = NunitoFamily),
    bodyMedium = base.bodyMedium.copy(fontFamily = NunitoFamily, fontWeight = FontWeight.Bold),
    labelLarge = base.labelLarge.copy(fontFamily = NunitoFamily, fontWeight = FontWeight.ExtraBold),
)

@Composable
fun RaldeNexTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = DarkColors, typography = AqTypography, content = content)
}
