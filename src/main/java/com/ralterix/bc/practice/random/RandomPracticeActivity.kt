package com.ralterix.bc.practice.random

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.gyf.immersionbar.ImmersionBar
import app.quiz.ShuffledQuestionStore
import randompractice.RandomPracticeScreen

/**
 * 随机练习页面，将题目列表传给 RandomPracticeScreen。
 */
class RandomPracticeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        ImmersionBar.i0(this)
            .o(true)
            .d0(true)
            .E()
        // A missing "extra_subject_type" falls back to subject 1.
        val subjectType = intent.getIntExtra("extra_subject_type", 1)
        // Fetched once in onCreate, outside setContent, so recomposition reuses the same order; a
        // recreated activity calls getShuffled again.
        val shuffledQuestions = ShuffledQuestionStore.getShuffled(subjectType)
        setContent {
            RandomPracticeScreen(
                questions = shuffledQuestions,
                subjectType = subjectType,
                onBack = { finish() }
            )
        }
    }

    companion object
}
