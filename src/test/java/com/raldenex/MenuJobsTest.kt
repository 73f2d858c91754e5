/*
 * Plays from MainActivity through AppTest's helpers and checks the menu opened by ☰, the Alef-Bet
 * review it leads to, and progress that outlives the activity. play feeds four answers, each
 * followed by the 1.4 s pause, and the tests then read either the menu's totals or the view
 * model's counters.
 */
package com.raldenex

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.raldenex.model.QuestionBank
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs 5 to 7: the menu, the Alef-Bet review and the saved progress, from MainActivity. */
class MenuJobsTest : AppTest() {
    /** Right, right, wrong, right: score 2, streak 1, best streak 2, total points 3. */
    private fun play() {
        // Waiting 1400 ms after every answer, right or wrong, covers the longer wrong-answer
        // pause, so each answer lands on a fresh question.
        listOf(true, true, false, true).forEach { right -> answer(right); pause(1400) }
    }

    @Test fun menuShowsBestStreakAndTotalPoints() {
        start()
        play()
        rule.onNodeWithText("☰").performClick()
        rule.onNodeWithText("Alef-Bet Review").assertExists()
        rule.onNodeWithText("Best streak: 2").assertExists()
        rule.onNodeWithText("Total points: 3").assertExists()
        Espresso.pressBack()
        rule.onNodeWithText("Alef-Bet Review").assertDoesNotExist()
    }

    @Test fun reviewAsksBeforeResettingTheStreak() {
        start()
        // One right answer makes the streak 1, and a nonzero streak is what makes the review ask
        // before resetting.
        answer(right = true)
        pause(700)
        rule.onNodeWithText("☰").performClick()
        rule.onNodeWithText("Alef-Bet Review").performClick()
        rule.onNodeWithText("Reset your streak?").assertExists()
        rule.onNodeWithText("Keep playing").performClick()
        assertEquals(1, vm.streak)
        rule.onNodeWithText("Alef-Bet").assertDoesNotExist()

        rule.onNodeWithText("☰").performClick()
        rule.onNodeWithText("Alef-Bet Review").performClick()
        // Start over drops the streak to 0 and opens the review grid of letters and final forms.
        rule.onNodeWithText("Start over").performClick()
        assertEquals(0, vm.streak)
        (QuestionBank.reviewLetters + QuestionBank.finalForms).forEach { rule.onNodeWithText(it.first).assertExists() }
        rule.onNodeWithText("Final forms (sofiot)").assertExists()
        // Tapping a letter shows its name, and tapping it again hides the name.
        rule.onNodeWithText("ב").performClick()
        rule.onNodeWithText("Bet / Vet").assertExists()
        rule.onNodeWithText("ב").performClick()
        rule.onNodeWithText("Bet / Vet").assertDoesNotExist()
        rule.onNodeWithText("✕").performClick()
        rule.onNodeWithText("What letter is this?").assertExists()

        // With no streak the review opens at once.
        rule.onNodeWithText("☰").performClick()
        rule.onNodeWithText("Alef-Bet Review").performClick()
        rule.onNodeWithText("Reset your streak?").assertDoesNotExist()
        rule.onNodeWithText("Final forms (sofiot)").assertExists()
    }

    @Test fun progressSurvivesARestart() {
        // use closes the first scenario, so the second start launches a new activity and view
        // model that must read back score 2, streak 1, best streak 2 and total points 3.
        start().use { play() }
        start()
        assertEquals(listOf(2, 1, 2, 3), listOf(vm.score, vm.streak, vm.bestStreak, vm.totalScore))
        // The 2 and the 1 are the score and streak pills.
        rule.onNodeWithText("2").assertExists()
        rule.onNodeWithText("1").assertExists()
        rule.onNodeWithText("☰").performClick()
        rule.onNodeWithText("Best streak: 2").assertExists()
        rule.onNodeWithText("Total points: 3").assertExists()
    }
}
