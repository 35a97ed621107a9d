package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Subject labels, and whether a correct answer in wrong-question practice removes the question
 * from the wrong book (on unless "remove_correct_<subject>" is stored as false).
 */
object LabelFormatter {
    private const val PREFS_NAME = "label_formatter"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun loadLabels(context: Context) = init(context)

    fun label(subjectType: Int): String = when (subjectType) {
        1 -> "科目一"
        4 -> "科目四"
        else -> "全部科目"
    }

    fun format(index: Int): String = label(index)

    fun shouldRemoveCorrect(subjectType: Int): Boolean = prefs.getBoolean("remove_correct_$subjectType", true)
}
