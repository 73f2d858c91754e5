/*
 * Tests GameViewModel directly on the Robolectric application, with no UI. tap calls checkAnswer
 * with the right option or the first wrong one. answer adds a 1400 ms idle of the main looper,
 * long enough for either post-answer pause, so the next question is in place before the counters
 * are read.
 */
package com.raldenex.viewmodel

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.raldenex.model.GameLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class GameViewModelTest {
    private val vm = GameViewModel(ApplicationProvider.getApplicationContext())

    private fun tap(right: Boolean) {
        val q = vm.currentQuestion!!
        vm.checkAnswer(if (right) q.answer else q.options.first { it != q.answer })
    }

    private fun answer(right: Boolean) {
        tap(right)
        idle(1400)
    }

    private fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    @Test fun scoreClampsAtZeroWhileTotalAndBestStreakOnlyRise() {
        answer(right = false)
        assertEquals(0, vm.score)
        repeat(3) { answer(right = true) }
        answer(right = false)
        answer(right = true)
        // Trace: a wrong answer at 0 keeps score 0, and three right answers make score 3, streak
        // 3. A wrong one then gives score 2, streak 0, and a final right one gives score 3, streak
        // 1, best 3 and total 4, since the total counts right answers only.
        assertEquals(listOf(3, 1, 3, 4), listOf(vm.score, vm.streak, vm.bestStreak, vm.totalScore))
    }

    @Test fun onlyABrokenStreakOfThreeOrMoreIsReported() {
        repeat(2) { answer(right = true) }
        answer(right = false)
        // A broken streak of 2 is below the threshold, so nothing is reported.
        assertNull(vm.streakLost)
        repeat(3) { answer(right = true) }
        answer(right = false)
        assertEquals(3, vm.streakLost)
        vm.clearStreakLost()
        assertNull(vm.streakLost)
    }

    @Test fun milestonesAndIconTiers() {
        val milestones = mutableListOf<Int>()
        val icons = mutableListOf<StreakIcon?>()
        repeat(25) {
            answer(right = true)
            if (vm.isMilestoneStreak()) milestones += vm.streak
            icons += vm.getStreakIcon()
        }
        assertEquals(listOf(5, 10) + (20..25), milestones)
        // No icon for streaks 1 to 4, FLAME for 5 to 9, STAR for 10 to 19 and TROPHY for 20 to 25.
        val tiers = List(4) { null } + List(5) { StreakIcon.FLAME } + List(10) { StreakIcon.STAR } +
            List(6) { StreakIcon.TROPHY }
        assertEquals(tiers, icons)
    }

    @Test fun tapsWaitForTheNextQuestion() {
        val first = vm.currentQuestion!!
        tap(right = false)
        // The second tap comes during the wrong-answer feedback and is dropped, so the feedback
        // still names the first question's answer.
        tap(right = true)
        assertEquals(AnswerFeedback.Wrong(first.answer), vm.feedback)
        idle(700)
        // At 700 ms the 1400 ms wrong-answer pause is still running, so the question has not
        // changed yet.
        assertEquals(first, vm.currentQuestion)
        idle(700)
        assertEquals(AnswerFeedback.None, vm.feedback)
        assertNull(vm.selectedOption)
        tap(right = true)
        // A right answer's feedback clears after its 700 ms pause.
        idle(700)
        assertEquals(AnswerFeedback.None, vm.feedback)
    }

    @Test fun changingLevelZeroesOnlyTheStreak() {
        repeat(3) { answer(right = true) }
        // Choosing the current level keeps the streak. An actual switch zeroes the streak but
        // leaves the score and best streak, and it reports no lost streak.
        vm.changeLevel(GameLevel.LETTERS)
        assertEquals(3, vm.streak)
        vm.changeLevel(GameLevel.ORDER)
        assertEquals(listOf(0, 3, 3), listOf(vm.streak, vm.score, vm.bestStreak))
        assertNull(vm.streakLost)
        assertEquals(GameLevel.ORDER, vm.currentQuestion!!.level)
    }
}
