/*
 * Keeps a shuffled copy of a question list for each type, so the same random order can be read
 * back until setShuffled is called again.
 */
package app.quiz

import com.ralterix.bc.data.model.QuestionItem

object ShuffledQuestionStore {
    private var shuffledOne: List<QuestionItem> = emptyList()
    private var shuffledFour: List<QuestionItem> = emptyList()

    fun setShuffled(type: Int, source: List<QuestionItem>) {
        if (type == 1) {
            shuffledOne = source.shuffled()
        } else {
            shuffledFour = source.shuffled()
        }
    }

    fun getShuffled(type: Int): List<QuestionItem> {
        return if (type == 1) shuffledOne else shuffledFour
    }
}
