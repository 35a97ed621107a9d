/*
 * Opens the random practice screen for one subject. It reads the subject from the intent, fetches
 * its question list once and hands that list to RandomPracticeScreen.
 */
package com.ralterix.bc.practice.random

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.gyf.immersionbar.ImmersionBar
import app.quiz.ShuffledQuestionStore
import ui.randompractice.RandomPracticeScreen

/**
 * 随机练习页面，将题目列表传给 RandomPracticeScreen。
 */
class RandomPracticeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()
        // A missing extra falls back to subject 1.
        val subjectType = intent.getIntExtra("extra_subject_type", 1)
        // Fetched before setContent, so recomposition reuses this list, while a recreated activity
        // fetches it again.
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
