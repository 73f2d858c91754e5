package com.raldenex

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.raldenex.viewmodel.GameViewModel
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the app from MainActivity, on the tablet screen that robolectric.properties sets. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** The view model of the MainActivity launched last. */
    lateinit var vm: GameViewModel

    /**
     * AndroidViewModelFactory keeps the first Application it meets in a static, and with it that
     * test's saved progress; dropping it gives each test's view model its own Application.
     */
    @Before fun dropFactoryApplication() {
        AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        it.onActivity { activity -> vm = ViewModelProvider(activity)[GameViewModel::class.java] }
    }

    /** Launches MainActivity and waits past the splash. */
    fun start(): ActivityScenario<MainActivity> = launch().also { rule.mainClock.advanceTimeBy(SPLASH_MILLIS) }

    /** Taps the right option of the question shown, or a wrong one, and returns the option tapped. */
    fun answer(right: Boolean): String {
        val q = vm.currentQuestion!!
        val option = if (right) q.answer else q.options.first { it != q.answer }
        rule.onNodeWithText(option).performClick()
        return option
    }

    /** Lets the view model's pause after an answer (0.7 s right, 1.4 s wrong) run out. */
    fun pause(millis: Long) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        rule.waitForIdle()
    }
}
