package com.raldenex.ui

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raldenex.model.GameLevel
import com.raldenex.ui.theme.Aq
import com.raldenex.viewmodel.AnswerFeedback
import com.raldenex.viewmodel.GameViewModel
import kotlinx.coroutines.delay

// ---- top-level screen ------------------------------------------------------

// GameScreen hosts the game, the menu sheet, the review screen and their dialogs;
// each of them is shown while its flag is set.
@Composable
fun GameScreen(viewModel: GameViewModel = viewModel()) {
    // Dialogs present when their flag flips true.
    val showPicker = remember { mutableStateOf(false) }
    val showReview = remember { mutableStateOf(false) }
    val showResetWarning = remember { mutableStateOf(false) }
    // null = no switch prompt active; the value is the destination level.
    val pendingMode = remember { mutableStateOf<GameLevel?>(null) }

    fun onToggle(level: GameLevel) {
        // Picking the level already active opens no prompt, so the streak is never reset without
        // an actual switch.
        if (level != viewModel.level) pendingMode.value = level
    }

    val haptics = LocalView.current
    val q = viewModel.currentQuestion
    val fb = viewModel.feedback
    val isOrder = viewModel.level == GameLevel.ORDER

    fun answer(option: String) {
        // Taps are ignored unless feedback is Neutral, so check() runs and the haptic fires at
        // most once per question, not again on taps during feedback.
        if (viewModel.feedback is AnswerFeedback.Neutral) {
            // Light haptic tick: a success pattern on correct, a buzz on wrong.
            val type = if (viewModel.check(option)) HapticFeedbackConstants.CONFIRM
            else HapticFeedbackConstants.REJECT
            haptics.performHapticFeedback(type)
        }
    }

    // When a streak is lost, keep the broken count for the banner, then clear
    // the lost flag after a short pause so the banner fades out.
    val lostStreak = viewModel.streakLost
    var shownLostStreak by remember { mutableStateOf(0) }
    // Keyed on lostStreak, so a new loss restarts the 2200 ms timer; when it turns null the effect
    // reruns and does nothing.
    LaunchedEffect(lostStreak) {
        if (lostStreak != null) {
            // The count is copied because lostStreak turns null when cleared, while the banner is
            // still fading out and would otherwise have no number to show.
            shownLostStreak = lostStreak
            delay(2200)
            viewModel.clearStreakLost()
        }
    }

    // The review screen replaces the game screen while it is open.
    if (showReview.value) {
        ReviewScreen(onExit = { showReview.value = false })
        // Returning here skips the game layout and every dialog below, so only the review screen
        // is composed until onExit clears the flag.
        return
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Aq.bg),
    ) {
        Starfield()
        Column(Modifier.fillMaxSize()) {
            // Header
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ScoreHeader(
                    score = viewModel.score,
                    streak = viewModel.streak,
                    streakIcon = viewModel.streakIcon,
                )
                // The weight gives the toggle all the width between the score and the menu icon,
                // centring it there.
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    ModeToggle(
                        level = viewModel.level,
                        onChange = ::onToggle,
                    )
                }
                IconSquare("☰") { showPicker.value = true }
            }

            // Content
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(28.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PromptArea(
                    isOrder = isOrder,
                    hebrew = q?.hebrew.orEmpty(),
                    answer = q?.answer.orEmpty(),
                    feedback = fb,
                    selectedOption = viewModel.selectedOption,
                )
                Box(Modifier.widthIn(max = 620.dp)) {
                    AnswerGrid(
                        options = q?.options.orEmpty(),
                        isOrder = isOrder,
                        feedback = fb,
                        selectedOption = viewModel.selectedOption,
                        answer = q?.answer,
                        onAnswer = ::answer,
                    )
                }
            }
        }

        // Streak-lost banner: slides up from the bottom while fading in, and
        // fades out once the lost streak is cleared.
        AnimatedVisibility(
            visible = lostStreak != null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = fadeOut(),
        ) {
            StreakLostBanner(streak = shownLostStreak)
        }

        // Milestone celebration when a correct answer reaches a milestone streak length.
        if (fb is AnswerFeedback.Correct && viewModel.isMilestoneStreak) {
            MilestoneOverlay(streak = viewModel.streak)
        }
    }

    if (showPicker.value) {
        MenuSheet(
            bestStreak = viewModel.bestStreak,
            totalScore = viewModel.totalScore,
            onReview = {
                // Reviewing resets the active streak; if there is one, ask first.
                // With no streak yet, go straight in.
                if (viewModel.streak > 0) {
                    // The sheet is closed first in both branches, so it never stays open under the
                    // warning or the review screen.
                    showPicker.value = false
                    showResetWarning.value = true
                } else {
                    showPicker.value = false
                    showReview.value = true
                }
            },
            onDismiss = { showPicker.value = false },
        )
    }

    if (showResetWarning.value) {
        // Confirming resets the streak before the review opens; dismissing only closes the warning
        // and leaves the streak unchanged.
        StreakDialog(
            title = "Reset your streak?",
            message = "Reviewing the alef-bet will reset your current streak of " +
                "${viewModel.streak}. Continue?",
            onConfirm = {
                viewModel.resetStreak()
                showResetWarning.value = false
                showReview.value = true
            },
            onDismiss = { showResetWarning.value = false },
        )
    }

    // The prompt stays up as long as a target is pending; both confirm and dismiss clear it, and
    // only confirm changes the level.
    pendingMode.value?.let { target ->
        StreakDialog(
            title = "Switch mode?",
            message = "Switching will reset your current streak of " +
                "${viewModel.streak}. Continue?",
            onConfirm = {
                viewModel.changeLevel(target)
                pendingMode.value = null
            },
            onDismiss = { pendingMode.value = null },
        )
    }
}
