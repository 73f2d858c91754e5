package com.raldenex.ui

/**
 * State of a word slot: [LETTER] holds a letter, [BLANK] is the empty cell,
 * [CORRECT]/[WRONG] are the graded states.
 */
internal enum class SlotKind { LETTER, BLANK, CORRECT, WRONG }
