/*
 * Plays the quizzes from MainActivity through AppTest's answer and pause helpers. Each test checks
 * on screen what a tap shows and in the view model what it changes. The pause after each answer
 * must match its kind before the next question can be read from vm: 700 ms after a right answer
 * and 1400 ms after a wrong one.
 */
package com.raldenex

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.raldenex.model.GameLevel
import com.raldenex.viewmodel.AnswerFeedback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Jobs 2 to 4: the Recognition and Letter Order quizzes and the streaks, played from MainActivity. */
class QuizJobsTest : AppTest() {
    @Test fun recognitionRightThenWrong() {
        start()
        val first = vm.currentQuestion!!
        answer(right = true)
        rule.onNodeWithText("Nice! ✦").assertExists()
        rule.onNodeWithText("✓").assertExists()
        rule.onAllNodesWithText("1").assertCountEquals(2) // the score and streak pills
        // A second tap during the feedback changes nothing.
        rule.onNodeWithText(first.options.first { it != first.answer }).performClick()
        // The feedback stays Correct and the score stays 1, so the wrong tap during the feedback
        // is not counted.
        assertEquals(AnswerFeedback.Correct, vm.feedback)
        assertEquals(1, vm.score)

        pause(700)
        // After the 700 ms pause, a question with a different id must be in place.
        assertNotEquals(first.id, vm.currentQuestion!!.id)
        rule.onNodeWithText("What letter is this?").assertExists()
        val second = vm.currentQuestion!!
        answer(right = false)
        rule.onNodeWithText("Not quite — this is ").assertExists()
        rule.onAllNodesWithText(second.answer).assertCountEquals(2) // the right tile and the prompt
        rule.onNodeWithText("✕").assertExists()
        rule.onNodeWithText("✓").assertExists()
        // A wrong answer from score 1 leaves score 0 and streak 0, hence two pills showing 0.
        rule.onAllNodesWithText("0").assertCountEquals(2)
        pause(1400)
        assertNotEquals(second.id, vm.currentQuestion!!.id)
    }

    @Test fun letterOrderAfterSwitchingMode() {
        start()
        // Tapping Order mid-game asks first, and Keep playing leaves the level at LETTERS.
        rule.onNodeWithText("Order").performClick()
        rule.onNodeWithText("Switch mode?").assertExists()
        rule.onNodeWithText("Keep playing").performClick()
        assertEquals(GameLevel.LETTERS, vm.level)
        rule.onNodeWithText("Order").performClick()
        rule.onNodeWithText("Start over").performClick()
        rule.onNodeWithText("Switch mode?").assertDoesNotExist()

        val q = vm.currentQuestion!!
        assertEquals(GameLevel.ORDER, q.level)
        rule.onNodeWithText("?").assertExists()
        rule.onNodeWithText("reads right → left").assertExists()
        // The prompt is a window of letters joined by commas with _ for the blank, and every token
        // but the blank is shown as text.
        q.hebrew.split(",").filter { it != "_" }.forEach { rule.onNodeWithText(it).assertExists() }
        q.options.forEach { rule.onNodeWithText(it).assertExists() }
        val picked = answer(right = false)
        // Once an option is picked, the ? slot shows the picked letter instead.
        rule.onNodeWithText("?").assertDoesNotExist()
        rule.onAllNodesWithText(picked).assertCountEquals(2) // the tile and the filled slot
        rule.onNodeWithText("The missing one is ").assertExists()
        rule.onAllNodesWithText(q.answer).assertCountEquals(2) // the tile and the prompt
        pause(1400)
        answer(right = true)
        rule.onNodeWithText("Yes! ✦").assertExists()
    }

    @Test fun milestoneThenLostStreak() {
        start()
        // Four right answers, each waited out, build a streak of 4, and the fifth makes 5, the
        // first milestone.
        repeat(4) { answer(right = true); pause(700) }
        answer(right = true)
        rule.onNodeWithText("5 in a row!").assertExists()
        rule.onNodeWithText("On fire! ✦").assertExists()
        pause(700)
        rule.onNodeWithText("5 in a row!").assertDoesNotExist()
        answer(right = false)
        rule.onNodeWithText("Streak lost! Was 5").assertExists()
        // Advancing the compose clock 2200 ms lets the streak-lost notice time out.
        rule.mainClock.advanceTimeBy(2200)
        rule.onNodeWithText("Streak lost! Was 5").assertDoesNotExist()
    }
}
