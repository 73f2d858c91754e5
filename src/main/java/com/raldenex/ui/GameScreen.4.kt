package com.raldenex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldenex.viewmodel.AnswerFeedback

// Lays out the answer options in two rows of two tiles and passes each tap back to the caller.
@Composable
private fun AnswerGrid(
    options: List<String>,
    isHebrew: Boolean,
    feedback: AnswerFeedback,
    selectedOption: String?,
    answer: String?,
    onAnswer: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Always two rows of two, so only the first four options are ever shown, and a shorter
        // list leaves Spacer slots.
        for (rowIndex in 0 until 2) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                for (colIndex in 0 until 2) {
                    // Counts across each row before moving down, e.g. row 1, column 0 gives index
                    // 2.
                    val buttonIndex = rowIndex * 2 + colIndex
                    if (buttonIndex < options.size) {
                        val opt = options[buttonIndex]
                        // Tiles are matched by text, so duplicate option strings all show as
                        // selected or correct together, and a null selection or answer matches no
                        // tile.
                        val isSelected = selectedOption == opt
                        val isCorrect = opt == answer

                        AnswerTile(
                            option = opt,
                            isHebrew = isHebrew,
                            index = buttonIndex,
                            feedback = feedback,
                            isSelected = isSelected,
                            isCorrect = isCorrect,
                            onClick = { onAnswer(opt) },
                            modifier = Modifier.weight(1f)
                        )
                    } else {
                        // Empty slot keeps the remaining tiles at the same width
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
