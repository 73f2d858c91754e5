package com.raldenex.model

import java.util.UUID

/**
 * Each instance gets a fresh random id, so two questions with identical content are still unequal.
 */
data class HebrewQuestion(
    val hebrew: String,      // displayed: a letter, or a comma-joined letter sequence
    val answer: String,      // the correct choice
    val options: List<String>, // answer + distractors, shuffled
    val level: GameLevel,
    val hint: String? = null,
    val id: String = UUID.randomUUID().toString()
)
