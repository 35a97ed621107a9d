/*
 * Opens exam practice for one subject. The subject type is read from the launching intent, and
 * that subject's questions are loaded from ExamQuestionRepository before anything is composed.
 * Both are then handed to ExamPracticeContent, along with a callback that closes the activity.
 */
package com.ralterix.bc.practice.exam

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.gyf.immersionbar.ImmersionBar
import exampractice.ExamPracticeContent
import exampractice.ExamQuestionRepository

/**
 * 考试练习页面 Activity
 */
class ExamPracticeActivity : ComponentActivity() {

    companion object {
        const val EXTRA_SUBJECT_TYPE = "exam_subject_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()

        // A launch without this extra falls back to subject type 1.
        val subjectType = intent.getIntExtra(EXTRA_SUBJECT_TYPE, 1)

        // 加载题目
        val questions = ExamQuestionRepository.loadQuestions(subjectType)

        // Questions are loaded once per onCreate and captured here, so a recreated activity
        // queries the repository again.
        setContent {
            ExamPracticeContent(
                subjectType = subjectType,
                questions = questions,
                onFinish = remember(this@ExamPracticeActivity) { { finish() } }
            )
        }
    }
}
