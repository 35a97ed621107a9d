/*
 * Hosts the question-type selection screen. It passes the screen the subject from the intent and a
 * back action that finishes the activity.
 */
package com.ralterix.bc.practice.type

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.gyf.immersionbar.ImmersionBar

/**
 * 题型选择页面。
 */
class QuestionTypeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()
        // Subject 1 is used when the launching intent has no subject extra.
        val subjectType = intent.getIntExtra("extra_subject_type", 1)
        setContent {
            QuestionTypeScreen(subjectType = subjectType, onBack = { finish() })
        }
    }

    companion object
}
