/*
 * Renders the game screen in Compose. GameScreen reads score, streak, the current question and the
 * answer feedback from GameViewModel and passes them down as plain values to private composables
 * for the header, prompt, order sequence and answer grid. Taps come back up as callbacks: an
 * answer tile calls answer(), which has the view model check it. The mode toggle and the menu only
 * set local remembered flags, which open a confirmation dialog before anything on the view model
 * changes. Those flags decide whether the review screen, the menu sheet or a streak dialog is
 * composed. A LaunchedEffect times the streak-lost banner, and the feedback state drives the
 * prompt wording, slot colours and tile styling after an answer.
 */
package com.raldenex.ui

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raldenex.model.GameLevel
import com.raldenex.model.QuestionBank
import com.raldenex.ui.theme.Aq
import com.raldenex.ui.theme.NunitoFamily
import com.raldenex.ui.theme.RubikFamily
import com.raldenex.viewmodel.AnswerFeedback
import com.raldenex.viewmodel.GameViewModel
import kotlinx.coroutines.delay

// ---- top-level screen ------------------------------------------------------

// GameScreen hosts the game, the menu sheet, the review screen and their dialogs;
// each of them is shown while its flag is set.
@Composable
fun GameScreen(viewModel: GameViewModel = viewModel()) {
    // Dialogs present when their flag flips true.
    val showMenu = remember { mutableStateOf(false) }
    val showReview = remember { mutableStateOf(false) }
    val showResetWarning = remember { mutableStateOf(false) }
    // null = no switch prompt active; the value is the destination level.
    val pendingMode = remember { mutableStateOf<GameLevel?>(null) }

    // Picking the level that is already active does nothing. Any other level is only staged in
    // pendingMode, so the switch waits for the confirmation dialog at the end of GameScreen
    // instead of calling changeLevel here.
    fun onToggle(level: GameLevel) {
        if (level != viewModel.level) pendingMode.value = level
    }

    // The hosting View is kept because performHapticFeedback and the HapticFeedbackConstants
    // values belong to the Android view system, not to Compose.
    val haptics = LocalView.current
    // The question may be null. Each use below falls back with orEmpty() or passes null on, so
    // with no question the grid gets an empty list and draws only spacers.
    val q = viewModel.currentQuestion
    val fb = viewModel.feedback
    // One flag drives both the prompt layout and whether the tiles are styled as Hebrew.
    val isOrder = viewModel.level == GameLevel.ORDER

    fun answer(option: String) {
        // Taps are ignored unless feedback is None, so checkAnswer() runs and the haptic fires at
        // most once per question, not again on taps during feedback.
        if (viewModel.feedback is AnswerFeedback.None) {
            // The haptic type is read after checkAnswer returns, so it depends on checkAnswer
            // having already moved feedback off None. Any state other than Correct gives REJECT.
            viewModel.checkAnswer(option)
            // Light haptic tick: a success pattern on correct, a buzz on wrong.
            val type = if (viewModel.feedback is AnswerFeedback.Correct) HapticFeedbackConstants.CONFIRM
            else HapticFeedbackConstants.REJECT
            haptics.performHapticFeedback(type)
        }
    }

    // When a streak is lost, keep the broken count for the banner, then clear
    // the lost flag after a short pause so the banner fades out.
    val lostStreak = viewModel.streakLost
    // The broken count is copied here because lostStreak turns null once clearStreakLost runs,
    // while the banner is still fading out. This copy keeps the banner's text during that exit
    // animation.
    var shownLostStreak by remember { mutableStateOf(0) }
    // The effect is keyed on lostStreak, so a new loss during the 2200 ms pause cancels the
    // running delay and restarts it with the new count. The relaunch that happens when the value
    // becomes null does nothing.
    LaunchedEffect(lostStreak) {
        if (lostStreak != null) {
            shownLostStreak = lostStreak
            delay(2200)
            viewModel.clearStreakLost()
        }
    }

    // The review screen replaces the game screen while it is open.
    if (showReview.value) {
        ReviewScreen(onClose = { showReview.value = false })
        // Returning here skips the game layout and every dialog below, so only the review screen
        // is composed until onClose clears the flag.
        return
    }

    // Children of this Box are drawn in declaration order: the starfield behind, then the header
    // and content column, then the banner and the milestone overlay on top.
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
                // ScoreHeader and the menu square take only their own width. The weighted Box
                // between them gets the remaining width, which centres the toggle in that gap.
                ScoreHeader(
                    score = viewModel.score,
                    streak = viewModel.streak,
                    streakIcon = viewModel.getStreakIcon(),
                )
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    ModeToggle(
                        selected = viewModel.level,
                        onSelect = ::onToggle,
                    )
                }
                // The menu button only sets a flag. The sheet itself is composed after the Box, so
                // it sits above the game layout.
                IconSquare("☰") { showMenu.value = true }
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
                // Feedback and selectedOption go to both the prompt and the grid, so the sequence
                // slot and the tiles show the same answer state. The column's weight(1f) gives it
                // all the height under the header, and spacedBy with CenterVertically keeps a 28
                // dp gap while centring the pair.
                PromptArea(
                    isOrder = isOrder,
                    hebrew = q?.hebrew.orEmpty(),
                    answer = q?.answer.orEmpty(),
                    feedback = fb,
                    selectedOption = viewModel.selectedOption,
                )
                // Capping the width at 620 dp stops the four tiles from stretching across a wide
                // screen.
                Box(Modifier.widthIn(max = 620.dp)) {
                    // onAnswer is routed through answer(), so the once-per-question gate and the
                    // haptics apply to every tile tap.
                    AnswerGrid(
                        options = q?.options.orEmpty(),
                        isHebrew = isOrder,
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
            // The banner reads the copied count, because lostStreak is already null while the exit
            // fade runs.
            StreakLostBanner(value = shownLostStreak)
        }

        // Milestone celebration when a correct answer reaches a milestone streak length.
        if (fb is AnswerFeedback.Correct && viewModel.isMilestoneStreak()) {
            // The overlay is composed only while feedback is Correct and the milestone check
            // holds, so it disappears as soon as feedback leaves Correct.
            MilestoneOverlay(streak = viewModel.streak)
        }
    }

    // The menu and the dialogs are composed after the Box, outside it. The early return above
    // means none of them can appear while the review screen is open.
    if (showMenu.value) {
        MenuSheet(
            bestStreak = viewModel.bestStreak,
            totalScore = viewModel.totalScore,
            onReview = {
                // Reviewing resets the active streak; if there is one, ask first.
                // With no streak yet, go straight in.
                if (viewModel.streak > 0) {
                    // Both branches close the menu first, so the sheet and the next dialog or
                    // screen are never shown together.
                    showMenu.value = false
                    showResetWarning.value = true
                } else {
                    showMenu.value = false
                    showReview.value = true
                }
            },
            onDismiss = { showMenu.value = false },
        )
    }

    if (showResetWarning.value) {
        // On confirm, the streak is reset before the review flag is set. On the next composition
        // the early return then shows only the review screen.
        StreakDialog(
            title = "Reset your streak?",
            body = "Reviewing the alef-bet will reset your current streak of " +
                "${viewModel.streak}. Continue?",
            onConfirm = {
                viewModel.resetStreak()
                showResetWarning.value = false
                showReview.value = true
            },
            onDismiss = { showResetWarning.value = false },
        )
    }

    // A dialog appears only while a destination is staged. Confirming calls changeLevel and then
    // clears it. Dismissing clears it and leaves the level as it was.
    pendingMode.value?.let { target ->
        StreakDialog(
            title = "Switch mode?",
            body = "Switching will reset your current streak of " +
                "${viewModel.streak}. Continue?",
            onConfirm = {
                viewModel.changeLevel(target)
                pendingMode.value = null
            },
            onDismiss = { pendingMode.value = null },
        )
    }
}

/**
 * In order mode this shows the letter sequence, plus a reading-direction hint until an answer is
 * given. Otherwise it shows the whole hebrew string as one 150 sp glyph line under the prompt.
 */
@Composable
private fun PromptArea(
    isOrder: Boolean, hebrew: String, answer: String, feedback: AnswerFeedback,
    selectedOption: String?,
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
                Text("reads right → left", color = Aq.textDim, fontSize = 13.sp, fontFamily = NunitoFamily, fontWeight = FontWeight.Bold)
            }
        } else {
            Text(
                text = hebrew,
                color = Aq.text,
                fontSize = 150.sp,
                fontFamily = RubikFamily,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

/** Prompt line that turns into praise, or shows the right answer, after an answer. */
@Composable
private fun PromptText(isOrder: Boolean, answer: String, feedback: AnswerFeedback) {
    // The muted colour is read once and shared by every Prompt branch below.
    val muted = Aq.textMuted
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // Correct and None each draw a single Prompt. Wrong draws a lead-in Prompt followed by a
        // second Text holding the correct answer on the same row.
        when (feedback) {
            is AnswerFeedback.Correct -> Prompt(if (isOrder) "Yes! ✦" else "Nice! ✦", muted)
            is AnswerFeedback.Wrong -> {
                Prompt(if (isOrder) "The missing one is " else "Not quite — this is ", muted)
                // In order mode the answer uses RubikFamily, the same font as the large Hebrew
                // glyph; otherwise it uses NunitoFamily. It is tinted Aq.success whichever option
                // was picked.
                Text(
                    text = answer,
                    color = Aq.success,
                    fontSize = 24.sp,
                    fontFamily = if (isOrder) RubikFamily else NunitoFamily,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            is AnswerFeedback.None -> Prompt(
                if (isOrder) "Which letter is missing?" else "What letter is this?", muted,
            )
        }
    }
}

// The prompt text and the answer-sequence row with its slots, which draw each
// token as a styled box according to the answer feedback.

@Composable
private fun Prompt(text: String, color: Color) {
    // This holds the shared style for every plain prompt line: 24 sp, extra-bold Nunito, with the
    // colour chosen by the caller.
    Text(
        text = text,
        color = color,
        fontSize = 24.sp,
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.ExtraBold,
    )
}

@Composable
private fun OrderSequence(
    hebrew: String,
    feedback: AnswerFeedback,
    selectedOption: String?,
    answer: String,
) {
    // If the string has no separator, it yields a single token. An empty string yields one empty
    // token, which is drawn as an empty LETTER slot.
    val tokens = hebrew.split(QuestionBank.SEQUENCE_SEPARATOR)

    // Right-to-left layout places the first token at the right edge, matching the "reads right →
    // left" hint in PromptArea.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tokens.forEach { token ->
                if (token == QuestionBank.BLANK_TOKEN) {
                    // Before an answer, the blank shows "?". After one, it shows the option the
                    // child picked, or nothing if no option was recorded.
                    val slotContent = if (feedback is AnswerFeedback.None) "?" else selectedOption ?: ""
                    // The colour follows the slot's own content, not just the feedback. For
                    // example, feedback Wrong with selectedOption equal to answer still gives
                    // CORRECT.
                    val kind = when (feedback) {
                        is AnswerFeedback.None -> SlotKind.BLANK
                        is AnswerFeedback.Correct -> SlotKind.CORRECT
                        is AnswerFeedback.Wrong ->
                            if (selectedOption == answer) SlotKind.CORRECT else SlotKind.WRONG
                    }
                    SequenceSlot(text = slotContent, kind = kind)
                } else {
                    SequenceSlot(text = token, kind = SlotKind.LETTER)
                }
            }
        }
    }
}

@Composable
private fun SequenceSlot(text: String, kind: SlotKind) {
    // Clipping and both the background and the border use the same 24 dp shape, so the fill and
    // outline share rounded corners.
    val shape = RoundedCornerShape(24.dp)
    val base = Modifier
        .size(104.dp, 128.dp)
        .clip(shape)
    val mod = when (kind) {
        SlotKind.LETTER -> base
            .background(Aq.surface, shape)
            .border(1.dp, Aq.line, shape)
        SlotKind.BLANK -> base
            .background(Aq.accentSoft, shape)
            .border(3.dp, Aq.accent, shape)
        SlotKind.CORRECT -> base
            .background(Aq.successSurf, shape)
            .border(3.dp, Aq.success, shape)
        SlotKind.WRONG -> base
            .background(Aq.errorSurf, shape)
            .border(3.dp, Aq.error, shape)
    }
    // White text sits on the CORRECT and WRONG fills. LETTER and BLANK slots use their own text
    // colours.
    val color = when (kind) {
        SlotKind.LETTER -> Aq.text
        SlotKind.BLANK -> Aq.accent
        else -> Color.White
    }
    Box(modifier = mod, contentAlignment = Alignment.Center) {
        Text(
            text = text,
            color = color,
            fontSize = 64.sp,
            fontFamily = RubikFamily,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}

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
        // The grid is a fixed 2×2, where buttonIndex = rowIndex * 2 + colIndex; for example, row
        // 1, column 0 gives index 2. With three options, index 3 becomes a Spacer. Options after
        // the fourth are never drawn.
        for (rowIndex in 0 until 2) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                for (colIndex in 0 until 2) {
                    val buttonIndex = rowIndex * 2 + colIndex
                    if (buttonIndex < options.size) {
                        val opt = options[buttonIndex]
                        // Both flags use string equality, so if the list held the same string
                        // twice, both tiles would match.
                        val isSelected = selectedOption == opt
                        val isCorrect = opt == answer

                        // hueIndex is the tile's grid position 0–3, not anything taken from the
                        // option itself.
                        AnswerTile(
                            title = opt,
                            isHebrew = isHebrew,
                            hueIndex = buttonIndex,
                            feedback = feedback,
                            isSelected = isSelected,
                            isCorrectAnswer = isCorrect,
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

/** Round-ish icon button showing a single symbol. */
@Composable
private fun IconSquare(symbol: String, onClick: () -> Unit) {
    // The clip comes before clickable, so the press ripple stays inside the 12 dp rounded corners.
    // The border reuses the same shape.
    Box(
        Modifier
            .size(52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Aq.surface2)
            .border(1.dp, Aq.line, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            symbol,
            color = Aq.textMuted,
            fontSize = 22.sp
        )
    }
}

/**
 * 2-segment toggle inside the segmented container, choosing the game level.
 * Segments are top-aligned.
 */
@Composable
private fun ModeToggle(selected: GameLevel, onSelect: (GameLevel) -> Unit) {
    // The container is clipped, filled and bordered first. The 5 dp padding then insets the
    // segments inside that outline.
    Row(
        Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Aq.surface3)
            .border(1.dp, Aq.line, RoundedCornerShape(16.dp))
            .padding(5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A segment calls onSelect even when its level is already selected. GameScreen's onToggle
        // is what filters that case out.
        Segment("Recognition", selected == GameLevel.LETTERS) { onSelect(GameLevel.LETTERS) }
        Segment("Order", selected == GameLevel.ORDER) { onSelect(GameLevel.ORDER) }
    }
}

/** One segment of a toggle; the active one is filled with the accent brush. */
@Composable
private fun Segment(label: String, active: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(11.dp)
    // Padding comes after clickable, so the whole padded area is tappable. The accent fill is
    // added only for the active segment, inside the clip.
    Box(
        modifier = Modifier
            .clip(shape)
            .let { if (active) it.background(Aq.accentBrush, shape) else it }
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 11.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = if (active) Color.White else Aq.textMuted,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = NunitoFamily,
        )
    }
}

/** Shown when a streak is lost, with the streak's former value. */
@Composable
private fun StreakLostBanner(value: Int) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(Aq.errorSurf, RoundedCornerShape(24.dp))
            .border(1.5.dp, Aq.error, RoundedCornerShape(24.dp))
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\uD83D\uDC94", fontSize = 22.sp)
        // value is the count supplied by GameScreen. It is 0 until a first loss has been recorded.
        Text(
            "Streak lost! Was $value",
            color = Aq.errorInk,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = NunitoFamily,
        )
    }
}

@Composable
private fun MilestoneOverlay(streak: Int) {
    // Emoji and label for the streak tier.
    val (emoji, label) = when {
        // The branches are tried in order. A streak meeting both thresholds gets the trophy tier,
        // and one below both gets the fire tier.
        streak >= GameViewModel.UNLOCK_STREAK -> "🏆" to "Trophy streak!"
        streak >= GameViewModel.STAR_STREAK -> "⭐" to "Star streak!"
        else -> "🔥" to "On fire!"
    }
    // fillMaxSize makes the translucent scrim cover the whole game Box, with the celebration text
    // centred on top.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x9E08060F)),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Text(emoji, fontSize = 96.sp)
            Spacer(Modifier.height(8.dp))
            Text("$streak in a row!", color = Color.White, fontSize = 44.sp, fontWeight = FontWeight.ExtraBold, fontFamily = RubikFamily)
            Text("$label ✦", color = Aq.gold, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, fontFamily = NunitoFamily)
        }
    }
}

@Composable
private fun StreakDialog(title: String, body: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // onDismissRequest is wired to onDismiss, so a back press or a tap outside the dialog acts
    // like "Keep playing" and leaves the streak untouched.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Start over", color = Aq.gold, fontWeight = FontWeight.ExtraBold, fontFamily = NunitoFamily) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Keep playing", color = Aq.textMuted, fontFamily = NunitoFamily) } },
        title = { Text(title, color = Aq.text, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, fontFamily = RubikFamily) },
        text = { Text(body, color = Aq.textMuted, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = NunitoFamily) },
        containerColor = Aq.surface,
        titleContentColor = Aq.text,
        textContentColor = Aq.textMuted,
    )
}
