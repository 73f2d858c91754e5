package com.raldenex.model

/**
 * Bundled Alef-Bet Hebrew question content.
 */
object QuestionBank {

    private const val OPTION_COUNT = 4

    /** Token marking the missing letter in a Letter Order prompt. */
    const val BLANK_TOKEN = "_"
    /** Separator used to join multi-glyph `hebrew` prompts (Letter Order). */
    const val SEQUENCE_SEPARATOR = ","

    /** Final (sofit) letters — not used as quiz blanks. */
    val finalForms: List<Pair<String, String>> = listOf(
        "ך" to "Kaf sofit",
        "ם" to "Mem sofit",
        "ן" to "Nun sofit",
        "ף" to "Pe sofit",
        "ץ" to "Tsadi sofit"
    )

    private data class Entry(val hebrew: String, val answer: String)

    private val content: Map<GameLevel, List<Entry>> = mapOf(
        GameLevel.LETTERS to listOf(
            Entry("א", "Alef"), Entry("ב", "Bet"), Entry("ג", "Gimel"), Entry("ד", "Dalet"), Entry("ה", "He"),
            Entry("ו", "Vav"), Entry("ז", "Zayin"), Entry("ח", "Chet"), Entry("ט", "Tet"), Entry("י", "Yod"),
            Entry("כ", "Kaf"), Entry("ל", "Lamed"), Entry("מ", "Mem"), Entry("נ", "Nun"), Entry("ס", "Samech"),
            Entry("ע", "Ayin"), Entry("פ", "Pe"), Entry("צ", "Tsadi"), Entry("ק", "Qof"), Entry("ר", "Resh"),
            Entry("ש", "Shin"), Entry("ת", "Tav")
        )
    )

    private val alphabet: List<Entry> get() = content[GameLevel.LETTERS] ?: emptyList()

    /** Alphabet letters for review (hebrew, name); Bet, Kaf and Pe list both sounds. */
    val reviewLetters: List<Pair<String, String>>
        get() = alphabet.map {
            // Only the review names change; quiz answers for these letters keep the single name.
            val name = when (it.hebrew) {
                "ב" -> "Bet / Vet"
                "כ" -> "Kaf / Chaf"
                "פ" -> "Pe / Fe"
                else -> it.answer
            }
            it.hebrew to name
        }

    /** All questions for a level, options shuffled. */
    fun questions(level: GameLevel): List<HebrewQuestion> {
        // ORDER has no entry in content; its questions are built from the LETTERS alphabet
        // instead.
        if (level == GameLevel.ORDER) return orderQuestions()
        // A level missing from content yields no questions.
        val pairs = content[level] ?: emptyList()
        val allAnswers = pairs.map { it.answer }
        return pairs.map { p ->
            HebrewQuestion(
                hebrew = p.hebrew,
                answer = p.answer,
                options = makeOptions(p.answer, allAnswers),
                level = level
            )
        }
    }

    /** Questions for a level in random order. */
    fun shuffledQuestions(level: GameLevel): List<HebrewQuestion> = questions(level).shuffled()

    /**
     * Letter Order: for each window of 3 consecutive letters, generate one question
     * per blank position — 20 windows × 3 = 60 for the 22 letters.
     */
    private fun orderQuestions(): List<HebrewQuestion> {
        val letters = alphabet
        // With fewer than three letters no full window exists, so there are no Order questions.
        if (letters.size < 3) return emptyList()
        val allHebrew = letters.map { it.hebrew }
        val orderHint = "Fill the missing letter"
        val out = mutableListOf<HebrewQuestion>()
        // With 22 letters, start runs 0 to 19, giving 20 windows.
        for (start in 0..(letters.size - 3)) {
            val window = letters.subList(start, start + 3)
            for (blankIndex in 0 until 3) {
                val answer = window[blankIndex].hebrew
                // For start 0 and blankIndex 1 this gives the prompt "א,_,ג" with the answer "ב".
                val tokens = window.mapIndexed { i, e -> if (i == blankIndex) BLANK_TOKEN else e.hebrew }
                // Excluding the whole window keeps the two visible letters out of the distractors.
                out.add(
                    HebrewQuestion(
                        hebrew = tokens.joinToString(SEQUENCE_SEPARATOR),
                        answer = answer,
                        options = makeOptions(answer, allHebrew, excluding = window.map { it.hebrew }.toSet()),
                        level = GameLevel.ORDER,
                        hint = orderHint
                    )
                )
            }
        }
        return out
    }

    private fun makeOptions(
        correct: String,
        pool: List<String>,
        excluding: Set<String> = emptySet()
    ): List<String> {
        // Distractors never include the correct answer or an excluded value. A pool with fewer
        // than three eligible entries gives fewer than OPTION_COUNT options.
        val distractors = pool.filter { it != correct && it !in excluding }.shuffled().take(maxOf(0, OPTION_COUNT - 1))
        // Shuffling again keeps the correct answer from always coming first.
        return (listOf(correct) + distractors).shuffled()
    }
}
