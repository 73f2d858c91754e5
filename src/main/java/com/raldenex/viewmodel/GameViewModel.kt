package com.raldenex.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.raldenex.model.GameLevel
import com.raldenex.model.HebrewQuestion
import com.raldenex.model.QuestionBank
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Quiz state is held as Compose state so the UI redraws on change; score, streak, bestStreak and
 * totalScore are also saved to SharedPreferences.
 */
class GameViewModel(app: Application) : AndroidViewModel(app) {

    // ── Persistence ───────────────────────────────────────────────────────────
    private val prefs: SharedPreferences =
        app.getSharedPreferences("raldenex", Context.MODE_PRIVATE)

    // ── Game state ────────────────────────────────────────────────────────────

    var level by mutableStateOf(GameLevel.LETTERS)
        private set

    var currentQuestion by mutableStateOf<HebrewQuestion?>(null)
        private set

    /** Current score, persisted across sessions (never drops below zero). */
    var score by mutableStateOf(0)
        private set

    /** Current consecutive-correct streak (resets on any wrong answer or level change). */
    var streak by mutableStateOf(0)
        private set

    /** Best streak ever, persisted across sessions. */
    var bestStreak by mutableStateOf(0)
        private set

    /** Cumulative correct answers across all levels, persisted across sessions. */
    var totalScore by mutableStateOf(0)
        private set

    // ── Internal queue ────────────────────────────────────────────────────────
    private var queue: MutableList<HebrewQuestion> = mutableListOf()

    /** The advance that the post-answer pause will run, until a level change cancels it. */
    private var pendingAdvance: Job? = null

    // ── Feedback state ────────────────────────────────────────────────────────

    var feedback by mutableStateOf<AnswerFeedback>(AnswerFeedback.None)
        private set

    /** The option the player tapped; cleared when the next question appears. */
    var selectedOption by mutableStateOf<String?>(null)
        private set

    /** True while the post-answer pause is running; prevents double-taps. */
    var isLocked by mutableStateOf(false)
        private set

    /** Non-null when a streak ≥ [STREAK_ALERT_THRESHOLD] was just broken, until [clearStreakLost]. */
    var streakLost by mutableStateOf<Int?>(null)
        private set

    // ── Streak constants ──────────────────────────────────────────────────────
    companion object {
        const val FLAME_STREAK            = 5
        const val STAR_STREAK             = 10
        const val UNLOCK_STREAK           = 20
        const val STREAK_ALERT_THRESHOLD  = 3   // smallest broken streak that sets streakLost

        /**
         * These keys name stored values, so renaming one loses that saved progress.
         */
        private const val SCORE_KEY        = "raldenex.score"
        private const val STREAK_KEY       = "raldenex.streak"
        private const val BEST_STREAK_KEY  = "raldenex.bestStreak"
        private const val TOTAL_SCORE_KEY  = "raldenex.totalScore"
    }

    /**
     * Saved progress is restored before the first question is drawn; a missing key reads as 0.
     */
    init {
        score      = prefs.getInt(SCORE_KEY,       0)
        streak     = prefs.getInt(STREAK_KEY,      0)
        bestStreak = prefs.getInt(BEST_STREAK_KEY, 0)
        totalScore = prefs.getInt(TOTAL_SCORE_KEY, 0)
        loadQueue()
    }

    // ── Queue management ──────────────────────────────────────────────────────

    private fun loadQueue() {
        queue = QuestionBank.shuffledQuestions(level).toMutableList()
        // Ensure clean feedback state on initial load and level reset
        feedback         = AnswerFeedback.None
        selectedOption   = null
        isLocked         = false
        pendingAdvance?.cancel()
        // Draws from the end of the shuffled list; null only if the level has no questions, and
        // then checkAnswer ignores taps.
        currentQuestion  = queue.removeLastOrNull()
    }

    // ── Public actions ────────────────────────────────────────────────────────

    fun changeLevel(newLevel: GameLevel) {
        // Picking the current level does nothing, so the streak and queue are kept.
        if (newLevel == level) return
        level  = newLevel
        // The streak is zeroed and saved here without setting streakLost; score and totalScore
        // carry over.
        streak = 0
        persistProgress()
        loadQueue()
    }

    /**
     * Unlike a wrong answer, this never sets streakLost.
     */
    fun resetStreak() {
        streak = 0
        persistProgress()
    }

    /** Records a broken streak long enough to report, then resets the streak. */
    private fun breakStreak() {
        // A broken streak of 2 resets silently, while 3 or more also sets streakLost.
        if (streak >= STREAK_ALERT_THRESHOLD) streakLost = streak
        streak = 0
    }

    /** Clears the streakLost signal after the UI has reacted to it. */
    fun clearStreakLost() { streakLost = null }

    fun checkAnswer(option: String) {
        if (isLocked) return
        val q = currentQuestion ?: return
        // The lock is set before scoring, so a second tap during the pause returns at the first
        // check.
        isLocked = true
        selectedOption = option

        if (option == q.answer) {
            handleCorrect()
        } else {
            handleWrong(q.answer)
        }

        // A correct answer pauses 700 ms and a wrong one 1400 ms, leaving time to read the correct
        // answer.
        val delayMs = if (feedback is AnswerFeedback.Correct) 700L else 1400L
        pendingAdvance = viewModelScope.launch {
            delay(delayMs)
            advance()
        }
    }

    // ── Internal logic ────────────────────────────────────────────────────────

    private fun handleCorrect() {
        score++
        totalScore++
        streak++
        feedback = AnswerFeedback.Correct
        // bestStreak only ever rises, and it is saved in the same write as the streak.
        if (streak > bestStreak) bestStreak = streak
        persistProgress()
    }

    private fun handleWrong(correctAnswer: String) {
        // Clamped at zero: a wrong answer at 0 stays 0, and at 3 gives 2.
        score = maxOf(0, score - 1)
        breakStreak()
        feedback = AnswerFeedback.Wrong(correctAnswer)
        persistProgress()
    }

    private fun persistProgress() {
        // All four values are written together on every change; apply saves them in the
        // background.
        prefs.edit()
            .putInt(SCORE_KEY,       score)
            .putInt(STREAK_KEY,      streak)
            .putInt(BEST_STREAK_KEY, bestStreak)
            .putInt(TOTAL_SCORE_KEY, totalScore)
            .apply()
    }

    internal fun advance() {
        feedback        = AnswerFeedback.None
        selectedOption  = null
        isLocked        = false
        // A fresh shuffle refills the empty queue, so questions repeat without end.
        if (queue.isEmpty()) queue = QuestionBank.shuffledQuestions(level).toMutableList()
        currentQuestion = queue.removeLastOrNull()
    }

    // ── Streak-derived helpers ────────────────────────────────────────────────

    fun isMilestoneStreak(): Boolean =
        streak == FLAME_STREAK || streak == STAR_STREAK || streak >= UNLOCK_STREAK

    /**
     * The highest tier reached wins: a streak of 12 shows STAR and 25 shows TROPHY.
     */
    fun getStreakIcon(): StreakIcon? = when {
        streak >= UNLOCK_STREAK -> StreakIcon.TROPHY
        streak >= STAR_STREAK  -> StreakIcon.STAR
        streak >= FLAME_STREAK -> StreakIcon.FLAME
        else                   -> null
    }
}
