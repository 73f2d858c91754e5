/*
 * Declares two font families, each built from a single variable font file registered at several
 * weights.
 */
package com.raldenex.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

import com.raldenex.R

/**
 * The FontWeight used for matching and the wght axis value are both taken from w, so the weight
 * that is selected is also the one drawn.
 */
private fun rubik(w: Int) = Font(R.font.rubik_variable, FontWeight(w),
    variationSettings = FontVariation.Settings(FontVariation.weight(w)))

private fun nunito(w: Int) = Font(R.font.nunito_variable, FontWeight(w),
    variationSettings = FontVariation.Settings(FontVariation.weight(w)))

val RubikFamily = FontFamily(rubik(400), rubik(500), rubik(600), rubik(700), rubik(800), rubik(900))
val NunitoFamily = FontFamily(nunito(400), nunito(600), nunito(700), nunito(800), nunito(900))
