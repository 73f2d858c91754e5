/*
 * Checks QuestionBank's two question lists against the 22 letters of reviewLetters, whose entries
 * each begin with the letter. Both tests share assertOptions, which requires four distinct options
 * that include the answer.
 */
package com.raldenex.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class QuestionBankTest {
    private val alphabet = QuestionBank.reviewLetters.map { it.first }

    private fun assertOptions(q: HebrewQuestion) {
        assertEquals(4, q.options.toSet().size)
        assertTrue(q.answer in q.options)
    }

    @Test fun recognitionAsksEachOfThe22LettersByName() {
        val questions = QuestionBank.questions(GameLevel.LETTERS)
        assertEquals(alphabet, questions.map { it.hebrew })
        val names = questions.map { it.answer }
        // 22 distinct names means no two letters share a name, and each option must be one of
        // those names.
        assertEquals(22, names.toSet().size)
        questions.forEach { q ->
            assertOptions(q)
            assertTrue(names.containsAll(q.options))
        }
    }

    @Test fun letterOrderBlanksEachLetterOfEachWindowOfThree() {
        val questions = QuestionBank.questions(GameLevel.ORDER)
        // 22 letters give 20 windows of three, and blanking each window at its three spots gives
        // 60 distinct prompts.
        assertEquals(60, questions.map { it.hebrew }.toSet().size)
        questions.forEach { q ->
            val tokens = q.hebrew.split(QuestionBank.SEQUENCE_SEPARATOR)
            assertEquals(1, tokens.count { it == QuestionBank.BLANK_TOKEN })
            val window = tokens.map { if (it == QuestionBank.BLANK_TOKEN) q.answer else it }
            assertTrue(q.hebrew, alphabet.windowed(3).contains(window))
            assertOptions(q)
            // No wrong option may be another letter of the same window, or it could also fit the
            // sequence.
            assertTrue(q.options.none { it != q.answer && it in window })
        }
    }
}
