package com.raldenex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.nunitoFamily
import com.raldenex.ui.theme.rubikFamily
import com.raldenex.viewmodel.AnswerFeedback

// The prompt text and the answer-sequence row with its slots, which draw each
// token as a styled box according to the answer feedback.

@Composable
private fun Prompt(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        fontSize = 24.sp,
        fontFamily = nunitoFamily,
        fontWeight = FontWeight.ExtraBold,
    )
}

@Composable
private fun OrderSequence(
    hebrew: String,
    feedback: AnswerFeedback,
    selectedOption: String?,
    answer: String,
) {
    // Tokens are not trimmed, so only an exact "_" becomes the answer slot; every such token shows
    // the same selection, and an empty string yields one empty letter box.
    val tokens = hebrew.split(",")

    // Forcing right-to-left makes the Row place the first token at the right edge, so the sequence
    // reads in Hebrew order whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tokens.forEach { token ->
                if (token == "_") {
                    // Before feedback the slot shows "?"; afterwards it shows the selection, or
                    // stays blank when nothing was selected.
                    val slotContent = if (feedback is AnswerFeedback.None) "?" else selectedOption ?: ""
                    // Under Wrong feedback the slot is still coloured correct when the selection
                    // equals the answer, so colour follows the comparison rather than the feedback
                    // alone.
                    val kind = when (feedback) {
                        is AnswerFeedback.None -> SlotKind.BLANK
                        is AnswerFeedback.Correct -> SlotKind.CORRECT
                        is AnswerFeedback.Wrong ->
                            if (selectedOption == answer) SlotKind.CORRECT else SlotKind.WRONG
                    }
                    SequenceSlot(text = slotContent, kind = kind)
                } else {
                    SequenceSlot(text = token, kind = SlotKind.LETTER)
                }
            }
        }
    }
}

@Composable
private fun SequenceSlot(text: String, kind: SlotKind) {
    val shape = RoundedCornerShape(24.dp)
    val base = Modifier
        .size(104.dp, 128.dp)
        .clip(shape)
    val mod = when (kind) {
        SlotKind.LETTER -> base
            .background(Aq.surface, shape)
            .border(1.dp, Aq.line, shape)
        SlotKind.BLANK -> base
            .background(Aq.accentSoft, shape)
            .border(3.dp, Aq.accent, shape)
        SlotKind.CORRECT -> base
            .background(Aq.successSurf, shape)
            .border(3.dp, Aq.success, shape)
        SlotKind.WRONG -> base
            .background(Aq.errorSurf, shape)
            .border(3.dp, Aq.error, shape)
    }
    // Correct and wrong slots share white text.
    val color = when (kind) {
        SlotKind.LETTER -> Aq.text
        SlotKind.BLANK -> Aq.accent
        else -> Color.White
    }
    Box(modifier = mod, contentAlignment = Alignment.Center) {
        Text(
            text = text,
            color = color,
            fontSize = 64.sp,
            fontFamily = rubikFamily,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}
