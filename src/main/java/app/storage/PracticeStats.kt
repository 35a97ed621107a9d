package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The review plan of each subject: total is the number of wrong questions the last review session
 * opened with, done the answers given in review since then.
 */
object PracticeStats {
    private const val PREFS_NAME = "practice_stats"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun loadStats(context: Context) = init(context)

    fun recordAnswer(subjectType: Int) {
        prefs.edit().putInt("done_$subjectType", doneCount(subjectType) + 1).apply()
    }

    /** A new review session starts a new plan, so done goes back to 0. */
    fun recordWrongCount(subjectType: Int, count: Int) {
        prefs.edit().putInt("total_$subjectType", count).putInt("done_$subjectType", 0).apply()
    }

    fun totalCount(subjectType: Int): Int = prefs.getInt("total_$subjectType", 0)

    fun doneCount(subjectType: Int): Int = prefs.getInt("done_$subjectType", 0)
}
