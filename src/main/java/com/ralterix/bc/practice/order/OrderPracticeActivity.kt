/*
 * Shows order practice using the questions held in the shared QuizState, not questions passed in
 * the intent; only the subject type comes from the intent. Whatever QuizState holds when onCreate
 * runs is what is displayed. The shared state is cleared only when the activity is truly
 * finishing.
 */
package com.ralterix.bc.practice.order

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.gyf.immersionbar.ImmersionBar
import orderpractice.OrderPracticeContent
import app.quiz.QuizState

class OrderPracticeActivity : ComponentActivity() {

    companion object {
        /**
         * This key string differs from ExamPracticeActivity's, so a caller must use this class's
         * own constant.
         */
        const val EXTRA_SUBJECT_TYPE = "extra_subject_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()

        val questions = QuizState.questions
        // A missing extra gives subject type 1.
        val subjectType = intent.getIntExtra(EXTRA_SUBJECT_TYPE, 1)

        setContent {
            OrderPracticeContent(
                questions = questions,
                subjectType = subjectType,
                onFinish = { finish() }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared QuizState when the user leaves; a screen recreated after a rotation
        // reads the same questions again.
        if (isFinishing) QuizState.reset()
    }
}
