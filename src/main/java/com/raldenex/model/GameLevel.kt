/*
 * Quiz levels, each carrying a number, title and emoji.
 */
package com.raldenex.model

enum class GameLevel(val rawValue: Int, val title: String, val emoji: String) {
    LETTERS(1, "Letters", "🔤"),
    ORDER(2, "Letter Order", "🔢");

    companion object {
        /**
         * Sorted by rawValue, independent of declaration order.
         */
        val ordered: List<GameLevel> = entries.sortedBy { it.rawValue }
    }
}
