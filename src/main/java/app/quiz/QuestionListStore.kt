/*
 * Keeps two question lists and two wrong-question lists in memory. Each setter replaces a list
 * whole, and each getter returns it as stored. Nothing is saved to disk, so the lists last only as
 * long as the process.
 */
package app.quiz

import com.ralterix.bc.data.model.QuestionItem

object QuestionListStore {
    private var questionsOne: List<QuestionItem> = emptyList()
    private var questionsFour: List<QuestionItem> = emptyList()
    private var wrongOne: List<QuestionItem> = emptyList()
    private var wrongFour: List<QuestionItem> = emptyList()

    fun setQuestions(type: Int, questions: List<QuestionItem>) {
        // Only 1 selects the first list; 4 or any other value falls to the second.
        if (type == 1) {
            questionsOne = questions
        } else {
            questionsFour = questions
        }
    }

    fun getQuestions(type: Int): List<QuestionItem> {
        return if (type == 1) questionsOne else questionsFour
    }

    fun setWrongQuestions(type: Int, questions: List<QuestionItem>) {
        if (type == 1) {
            wrongOne = questions
        } else {
            wrongFour = questions
        }
    }

    fun getWrongQuestions(type: Int): List<QuestionItem> {
        return if (type == 1) wrongOne else wrongFour
    }
}
