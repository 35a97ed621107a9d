/*
 * Shows web content under a title bar. The title comes from the TITLE extra and the URL from the
 * CONTENT extra of the launching intent. onCreate colors the status bar, inflates the binding,
 * fills in the title and loads the URL, and the back arrow finishes the activity. No WebViewClient
 * is set here.
 */
package com.valbelix.setting

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import databinding.PolicyToolsSetBinding
import app.resources.ColorRes

class PolicyDefaultToolsSetActivity : BaseSetActivity() {

    private var _binding: PolicyToolsSetBinding? = null
    val binding: PolicyToolsSetBinding
        get() = _binding!!

    private var title: String = ""
    private var url: String = ""

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar
            .with(this)
            .statusBarColor(ColorRes.yzqx_setting_theme)
            .statusBarDarkFont(false)
            .init()
        _binding = PolicyToolsSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (null != intent) {
            // A missing extra becomes the text "null" through string interpolation, so title and
            // url are never null.
            title = "${intent.getStringExtra(TITLE_EXTRA)}"
            url = "${intent.getStringExtra(CONTENT_EXTRA)}"
        }

        binding.leftBack.setOnClickListener { onBackClick(it) }
        binding.textTitle.text = title
        binding.webView.loadUrl(url)
    }

    companion object {
        /**
         * Same key values that PolicyToolsSetActivity uses, but private here, so no caller can
         * reference them.
         */
        private const val TITLE_EXTRA = "TITLE"
        private const val CONTENT_EXTRA = "CONTENT"
    }


}
