package com.raldenex

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Test

/** Also the README's start command: it prints what the game screen shows. */
class AppStartTest : AppTest() {
    @Test fun splashThenGameScreen() {
        launch()
        rule.onNodeWithText("RaldeNex").assertExists()
        rule.onNodeWithText("Learn the Alef-Bet").assertExists()
        rule.mainClock.advanceTimeBy(SPLASH_MILLIS)
        rule.onNodeWithText("RaldeNex").assertDoesNotExist()
        rule.onNodeWithText("What letter is this?").assertExists()
        rule.onNodeWithText(vm.currentQuestion!!.hebrew).assertExists()
        vm.currentQuestion!!.options.forEach { rule.onNodeWithText(it).assertExists() }
        println(rule.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }
}
