/*
 * Hosts the per-type practice screen. It reads the subject and question type from the intent,
 * loads the subject's list from QuestionListStore once, and passes all three to the screen with a
 * back action.
 */
package com.ralterix.bc.practice.type

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.gyf.immersionbar.ImmersionBar
import app.quiz.QuestionListStore

/**
 * 按题型练习页面。
 */
class TypePracticeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()
        val subjectType = intent.getIntExtra("extra_subject_type", 1)
        // Like the subject, this defaults to 1 when the extra is absent.
        val questionType = intent.getIntExtra("extra_question_type", 1)
        // The lookup takes only the subject, and the question type is handed to the screen
        // separately.
        val questions = QuestionListStore.getWrongQuestions(subjectType)
        setContent {
            TypePracticeScreen(
                wrongQuestions = questions,
                subjectType = subjectType,
                questionType = questionType,
                onBack = { finish() }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object
}
