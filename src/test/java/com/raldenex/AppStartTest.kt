/*
 * Drives MainActivity through AppTest's launch and start helpers. One test steps the compose clock
 * past SPLASH_MILLIS and checks that the splash texts give way to the current question and its
 * options. The other draws the window into a bitmap and checks every circle that was drawn.
 */
package com.raldenex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Also the README's start command: it prints what the game screen shows. */
class AppStartTest : AppTest() {
    @Test fun splashThenGameScreen() {
        launch()
        rule.onNodeWithText("RaldeNex").assertExists()
        rule.onNodeWithText("Learn the Alef-Bet").assertExists()
        // Advancing the compose main clock by exactly SPLASH_MILLIS lets the splash delay run out,
        // so the game screen replaces the splash.
        rule.mainClock.advanceTimeBy(SPLASH_MILLIS)
        rule.onNodeWithText("RaldeNex").assertDoesNotExist()
        rule.onNodeWithText("What letter is this?").assertExists()
        rule.onNodeWithText(vm.currentQuestion!!.hebrew).assertExists()
        vm.currentQuestion!!.options.forEach { rule.onNodeWithText(it).assertExists() }
        // The whole semantics tree, with no depth cap, is what the class comment means by printing
        // what the game screen shows.
        println(rule.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }

    @Test fun everyStarLiesOnTheScreen() {
        start().onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap takes the decor view's own size, so the range checks below use the same
            // bounds as the canvas.
            val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
            view.draw(canvas)
            val drawn = shadowOf(canvas)
            // The shadow canvas records each drawCircle call, and the count must be above zero or
            // the loop below would pass with nothing checked.
            assertTrue(drawn.circlePaintHistoryCount > 0)
            for (i in 0 until drawn.circlePaintHistoryCount) {
                val star = drawn.getDrawnCircle(i)
                assertTrue("star $i", star.centerX in 0f..view.width.toFloat() && star.centerY in 0f..view.height.toFloat() && star.radius > 0f)
            }
        }
    }
}
