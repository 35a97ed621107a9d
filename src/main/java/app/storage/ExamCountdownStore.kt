/*
 * Persists one day count per subject in private shared preferences; init must run before either
 * accessor.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

object ExamCountdownStore {
    private const val PREFS_NAME = "exam_countdown_pref"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Returns 0 when nothing has been stored; type 1 reads the first key and any other value reads
     * the second.
     */
    fun getSubjectDays(subjectType: Int): Int {
        val key = if (subjectType == 1) KEY_SUBJECT_ONE else KEY_SUBJECT_FOUR
        return prefs.getInt(key, 0)
    }

    fun setSubjectDays(subjectType: Int, days: Int) {
        val key = if (subjectType == 1) KEY_SUBJECT_ONE else KEY_SUBJECT_FOUR
        prefs.edit().putInt(key, days).apply()
    }

    private const val KEY_SUBJECT_ONE = "subject_one_days"
    private const val KEY_SUBJECT_FOUR = "subject_four_days"
}
