/*
 * Shows the Compose splash. When its completion callback fires, it starts the main activity and
 * finishes itself.
 */
package com.ralterix.bc.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.gyf.immersionbar.ImmersionBar
import r2.SplashScreen

class DriveSplashActivity : ComponentActivity() {
    override fun onBackPressed() {
        // 启动页不允许返回
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()
        setContent {
            SplashScreen {
                startActivity(Intent(this, DriveMainActivity::class.java))
                // Finishing takes the splash off the back stack, so going back from the main
                // screen cannot reopen it.
                finish()
            }
        }
    }
}
