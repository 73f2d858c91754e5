/*
 * Streak tiers returned by getStreakIcon: FLAME from 5, STAR from 10, TROPHY from 20.
 */
package com.raldenex.viewmodel

enum class StreakIcon { FLAME, STAR, TROPHY }
