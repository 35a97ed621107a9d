/*
 * Shows a feedback form with a text input, a back arrow and a submit button. onCreate sets the
 * layout and then calls initView, which colors the status bar, sets topView's height to the status
 * bar height and wires both clicks. Submitting hides feed_back_layout_1 and shows
 * feed_back_layout_2. This class never reads the text typed into feedBackInput.
 */
package com.valbelix.setting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import app.resources.ColorRes
import app.resources.LayoutRes
import app.resources.ViewIdRes

class FeedBackSettingActivity : AppCompatActivity() {

    /**
     * The height change below is skipped if the layout has no topView or topView has no layout
     * params.
     */
    var topView: View? = null

    private var feedBackInput: EditText? = null

    /**
     * setContentView must run first, because every lookup here searches the activity's content
     * view.
     */
    private fun initView() {
        topView = findViewById(ViewIdRes.topView)

        ImmersionBar
            .with(this)
            .statusBarColor(ColorRes.yzqx_setting_theme)
            .statusBarDarkFont(false)
            .init()
        topView?.layoutParams?.apply {
            height = ImmersionBar.getStatusBarHeight(this@FeedBackSettingActivity)
            topView?.layoutParams = this
        }
        feedBackInput = findViewById(ViewIdRes.input_feed_back)
        findViewById<ImageView>(ViewIdRes.leftBack).setOnClickListener {
            onBackClick(it)
        }
        findViewById<TextView>(ViewIdRes.commit_feed).setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSubmitClick(view: View) {
        showFeedBackSuccess()

    }


    /**
     * Swaps which of the two layouts is visible. Nothing in this class switches back to the first
     * one.
     */
    private fun showFeedBackSuccess() {

        findViewById<LinearLayout>(ViewIdRes.feed_back_layout_1).visibility = View.GONE
        findViewById<LinearLayout>(ViewIdRes.feed_back_layout_2).visibility = View.VISIBLE


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_feed_back_setting)
        initView()
    }
}
