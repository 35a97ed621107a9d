package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The last mock exam of each subject: its score and how long it took. The exam screen writes it
 * when an exam ends; the home page's report reads it.
 */
object PracticeStatsStore {
    private const val PREFS_NAME = "practice_stats_store"

    private lateinit var prefs: SharedPreferences

    fun initialize(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** Returns 0 when no exam was taken yet. */
    fun getScore(subjectType: Int): Int = prefs.getInt("score_$subjectType", 0)

    fun getDurationSeconds(subjectType: Int): Int = prefs.getInt("duration_$subjectType", 0)

    fun saveExamResult(subjectType: Int, score: Int, durationSeconds: Int) {
        prefs.edit()
            .putInt("score_$subjectType", score)
            .putInt("duration_$subjectType", durationSeconds)
            .apply()
    }
}
