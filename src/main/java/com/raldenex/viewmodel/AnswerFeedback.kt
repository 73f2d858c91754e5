package com.raldenex.viewmodel

/**
 * Outcome of the last answer; set back to None when the next question appears.
 */
sealed interface AnswerFeedback {
    data object None : AnswerFeedback
    data object Correct : AnswerFeedback
    /** [correctAnswer] is the right option for the question just answered. */
    data class Wrong(val correctAnswer: String) : AnswerFeedback
}
