/*
 * Opens a Compose detail screen for the guide found by the "title" intent extra; the screen's back
 * callback finishes the activity.
 */
package com.ralterix.bc.detail

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.detail.ManeuverGuideRegistry
import app.detail.SubjectDetailScreen
import com.gyf.immersionbar.ImmersionBar

class SubjectDetailActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).navigationBarDarkIcon(true).statusBarDarkFont(true).init()

        // A missing extra falls back to a fixed title, so the lookup always gets a key.
        val title = intent.getStringExtra("title") ?: "未知"
        val info = ManeuverGuideRegistry.getGuide(title)

        setContent {
            SubjectDetailScreen(info) { finish() }
        }
    }
}
