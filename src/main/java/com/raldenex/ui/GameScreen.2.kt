package com.raldenex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.nunitoFamily
import com.raldenex.ui.theme.rubikFamily
import com.raldenex.viewmodel.AnswerFeedback

// This excerpt holds the prompt area and the prompt text of the game screen.
// Members used here but declared in other parts of the file:
//   @Composable private fun Prompt(text: String, color: Color)
//   @Composable private fun OrderSequence(hebrew: String, feedback: AnswerFeedback, selectedOption: String, answer: String)
@Composable
private fun PromptArea(
    isOrder: Boolean, hebrew: String, answer: String, feedback: AnswerFeedback,
    selectedOption: String,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        PromptText(isOrder, answer, feedback)
        if (isOrder) {
            OrderSequence(hebrew, feedback, selectedOption, answer)
            // reading-direction cue — only before the child answers.
            if (feedback is AnswerFeedback.None) {
                // This cue disappears once any feedback arrives.
                Text("reads right → left", color = Aq.textDim, fontSize = 13.sp, fontFamily = nunitoFamily, fontWeight = FontWeight.Bold)
            }
        } else {
            val mark = hebrew
            // Non-order rounds show the hebrew string itself at 150sp.
            Text(
                text = mark,
                color = Aq.text,
                fontSize = 150.sp,
                fontFamily = rubikFamily,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

/** Prompt line that turns into praise, or shows the right answer, after an answer. */
@Composable
private fun PromptText(isOrder: Boolean, answer: String, feedback: AnswerFeedback) {
    val muted = Aq.textMuted
    // This is a Row so the Wrong branch can set the answer beside its phrase. The other branches
    // emit a single Prompt.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        when (feedback) {
            is AnswerFeedback.Correct -> Prompt(if (isOrder) "Yes! ✦" else "Nice! ✦", muted)
            is AnswerFeedback.Wrong -> {
                // The trailing space keeps this phrase apart from the answer Text that follows it
                // in the same Row.
                Prompt(if (isOrder) "The missing one is " else "Not quite — this is ", muted)
                // In order mode the answer uses rubikFamily, the same font as the large Hebrew
                // glyph; otherwise it uses nunitoFamily. It is tinted Aq.success whichever option
                // was picked.
                Text(
                    text = answer,
                    color = Aq.success,
                    fontSize = 24.sp,
                    fontFamily = if (isOrder) rubikFamily else nunitoFamily,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            is AnswerFeedback.None -> Prompt(
                if (isOrder) "Which letter is missing?" else "What letter is this?", muted,
            )
        }
    }
}
