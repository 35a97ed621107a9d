/*
 * Persists AnswerRecord objects as JSON strings in one private SharedPreferences file, in three
 * separate groups: the main record per subject, the random-practice record per subject, and
 * type-practice records keyed by subject and type id. Each update method reads the stored record,
 * overwrites its counters and last index with the values passed in, adjusts the wrong-question
 * list, and writes the whole record back. init must run first, because prefs is lateinit and every
 * other method touches it.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

object AnswerRecordStore {
    private const val PREFS_NAME = "answer_records"
    private const val KEY_RECORD_ONE = "record_one"
    private const val KEY_RECORD_FOUR = "record_four"
    private const val KEY_RANDOM_RECORD_ONE = "random_record_one"
    private const val KEY_RANDOM_RECORD_FOUR = "random_record_four"

    /**
     * Set only by init; any call before it throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun saveRecord(record: AnswerRecord) {
        // The key comes from the record's own subjectType: 1 maps to the first key and any other
        // value to the second. apply() updates the in-memory preferences at once and writes to
        // disk in the background, so a following getRecord already sees the new JSON.
        val key = if (record.subjectType == 1) KEY_RECORD_ONE else KEY_RECORD_FOUR
        prefs.edit().putString(key, gson.toJson(record)).apply()
    }

    fun getRecord(subjectType: Int): AnswerRecord {
        val key = if (subjectType == 1) KEY_RECORD_ONE else KEY_RECORD_FOUR
        val jsonString = prefs.getString(key, null)
        // A missing key and JSON that Gson cannot parse both yield an empty record carrying the
        // requested subjectType, so callers never get null.
        return if (jsonString != null) {
            try {
                gson.fromJson(jsonString, AnswerRecord::class.java)
            } catch (e: Exception) {
                AnswerRecord(subjectType = subjectType)
            }
        } else {
            AnswerRecord(subjectType = subjectType)
        }
    }

    fun updateWrongQuestion(
        subjectType: Int,
        doneQuestions: Int,
        correctCount: Int,
        wrongCount: Int,
        lastQuestionIndex: Int,
        wrongQuestionId: String? = null,
        isCorrect: Boolean? = null,
        questionType: Int? = null
    ) {
        // Counters are replaced by the arguments, not added to, so callers must pass running
        // totals.
        val currentRecord = getRecord(subjectType)
        // 复制为可变集合
        val updatedWrongTypes = currentRecord.wrongQuestionTypes.toMutableMap()
        val updatedWrongIds = currentRecord.wrongQuestionIds.toMutableList()
        // The wrong lists change only when both wrongQuestionId and isCorrect are given; otherwise
        // only the counters and index are rewritten.
        if (wrongQuestionId != null && isCorrect != null) {
            if (isCorrect) {
                updatedWrongIds.remove(wrongQuestionId)
                updatedWrongTypes.remove(wrongQuestionId)
            } else {
                // Duplicate ids are not added, so a later remove clears the single entry. Example:
                // with ids [a], answering b wrong with type 2 gives ids [a, b] and types {b=2};
                // answering a right then gives [b].
                if (!updatedWrongIds.contains(wrongQuestionId)) {
                    updatedWrongIds.add(wrongQuestionId)
                }
                // With a null questionType, an earlier type entry for this id is kept as it was.
                if (questionType != null) {
                    updatedWrongTypes[wrongQuestionId] = questionType
                }
            }
        }
        val updatedRecord = currentRecord.copy(
            doneQuestions = doneQuestions,
            correctCount = correctCount,
            wrongCount = wrongCount,
            lastQuestionIndex = lastQuestionIndex,
            wrongQuestionIds = updatedWrongIds,
            wrongQuestionTypes = updatedWrongTypes
        )
        saveRecord(updatedRecord)
    }

    /**
     * Removes only the main record; the random and type-practice records stay.
     */
    fun clearRecord(subjectType: Int) {
        val key = if (subjectType == 1) KEY_RECORD_ONE else KEY_RECORD_FOUR
        prefs.edit().remove(key).apply()
    }

    fun getWrongQuestionIds(subjectType: Int): List<String> {
        return getRecord(subjectType).wrongQuestionIds
    }

    /**
     * Unlike saveRecord, the key follows the subjectType argument, not the record's own field.
     */
    fun saveRandomRecord(subjectType: Int, record: AnswerRecord) {
        val key = if (subjectType == 1) KEY_RANDOM_RECORD_ONE else KEY_RANDOM_RECORD_FOUR
        prefs.edit().putString(key, gson.toJson(record)).apply()
    }

    fun getRandomRecord(subjectType: Int): AnswerRecord {
        val key = if (subjectType == 1) KEY_RANDOM_RECORD_ONE else KEY_RANDOM_RECORD_FOUR
        val jsonString = prefs.getString(key, null)
        return if (jsonString != null) {
            try {
                gson.fromJson(jsonString, AnswerRecord::class.java)
            } catch (e: Exception) {
                AnswerRecord(subjectType = subjectType)
            }
        } else {
            AnswerRecord(subjectType = subjectType)
        }
    }

    fun updateRandomRecord(
        subjectType: Int,
        doneQuestions: Int,
        correctCount: Int,
        wrongCount: Int,
        lastQuestionIndex: Int,
        wrongQuestionId: String? = null,
        isCorrect: Boolean? = null
    ) {
        val currentRecord = getRandomRecord(subjectType)
        // Only wrongQuestionIds is adjusted below; wrongQuestionTypes is carried over unchanged
        // from the stored record.
        var updatedRecord = currentRecord.copy(
            doneQuestions = doneQuestions,
            correctCount = correctCount,
            wrongCount = wrongCount,
            lastQuestionIndex = lastQuestionIndex
        )
        if (wrongQuestionId != null && isCorrect != null) {
            val updatedWrongIds = updatedRecord.wrongQuestionIds.toMutableList()
            if (isCorrect) {
                updatedWrongIds.remove(wrongQuestionId)
            } else if (!updatedWrongIds.contains(wrongQuestionId)) {
                updatedWrongIds.add(wrongQuestionId)
            }
            updatedRecord = updatedRecord.copy(wrongQuestionIds = updatedWrongIds)
        }
        saveRandomRecord(subjectType, updatedRecord)
    }

    // Type-specific practice records: key pattern "type_practice_<subject>_<type>"
    fun saveTypePracticeRecord(subjectType: Int, typeId: Int, record: AnswerRecord) {
        // Any pair of ints gives its own key, for example subject 1 and type 3 give
        // type_practice_1_3, separate from the main and random keys.
        val key = "type_practice_${subjectType}_${typeId}"
        prefs.edit().putString(key, gson.toJson(record)).apply()
    }

    fun getTypePracticeRecord(subjectType: Int, typeId: Int): AnswerRecord {
        val key = "type_practice_${subjectType}_${typeId}"
        val json = prefs.getString(key, null)
        return if (json != null) {
            try { gson.fromJson(json, AnswerRecord::class.java) } catch (e: Exception) {
                AnswerRecord(subjectType = subjectType)
            }
        } else {
            AnswerRecord(subjectType = subjectType)
        }
    }

    fun updateTypePracticeRecord(
        subjectType: Int,
        typeId: Int,
        doneQuestions: Int,
        correctCount: Int,
        wrongCount: Int,
        lastQuestionIndex: Int,
        wrongQuestionId: String? = null,
        isCorrect: Boolean? = null
    ) {
        val currentRecord = getTypePracticeRecord(subjectType, typeId)
        // This method takes no questionType, so entries of wrongQuestionTypes are only ever
        // removed here, when an id is answered correctly.
        val updatedWrongTypes = currentRecord.wrongQuestionTypes.toMutableMap()
        val updatedWrongIds = currentRecord.wrongQuestionIds.toMutableList()
        if (wrongQuestionId != null && isCorrect != null) {
            if (isCorrect) {
                updatedWrongIds.remove(wrongQuestionId)
                updatedWrongTypes.remove(wrongQuestionId)
            } else {
                if (!updatedWrongIds.contains(wrongQuestionId)) {
                    updatedWrongIds.add(wrongQuestionId)
                }
                if (isCorrect) {
                    updatedWrongIds.remove(wrongQuestionId)
                    updatedWrongTypes.remove(wrongQuestionId)
                } else if (!updatedWrongIds.contains(wrongQuestionId)) {
                    updatedWrongIds.add(wrongQuestionId)
                }
            }
        }
        val updatedRecord = currentRecord.copy(
            doneQuestions = doneQuestions,
            correctCount = correctCount,
            wrongCount = wrongCount,
            lastQuestionIndex = lastQuestionIndex,
            wrongQuestionIds = updatedWrongIds,
            wrongQuestionTypes = updatedWrongTypes
        )
        saveTypePracticeRecord(subjectType, typeId, updatedRecord)
    }

    /**
     * Removes the record for one subject and type pair; other type ids keep their records.
     */
    fun clearTypePractice(subjectType: Int, typeId: Int) {
        val key = "type_practice_${subjectType}_${typeId}"
        prefs.edit().remove(key).apply()
    }

    fun clearRandomRecord(subjectType: Int) {
        val key = if (subjectType == 1) KEY_RANDOM_RECORD_ONE else KEY_RANDOM_RECORD_FOUR
        prefs.edit().remove(key).apply()
    }
}
