/*
 * Shows a policy page: a title bar and a WebView that loads a URL given by the launcher. Callers
 * put the title under titleExtra and the URL under contentExtra, as BusSettingFragment does.
 * onCreate reads both, sets both title views and loads the page. UrlLoadingWebViewClient keeps
 * link taps inside this WebView.
 */
package com.valbelix.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import databinding.PolicyToolsSetBinding
import app.resources.ColorRes

class PolicyToolsSetActivity : BaseSetActivity() {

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
        _binding = PolicyToolsSetBinding.inflate(layoutInflater)
        ImmersionBar
            .with(this)
            .statusBarColor(ColorRes.yzqx_setting_theme)
            .statusBarDarkFont(false)
            .init()
        // The binding already exists before setContentView, so its views can be resized here.
        binding.topView.layoutParams?.apply {
            height = ImmersionBar.getStatusBarHeight(this@PolicyToolsSetActivity)
            binding.topView.layoutParams = this
        }
        setContentView(binding.root)

        if (null != intent) {
            // A missing extra becomes the text "null" through interpolation, so these fields are
            // never null.
            title = "${intent.getStringExtra(TITLE_EXTRA)}"
            url = "${intent.getStringExtra(CONTENT_EXTRA)}"
        }

        binding.leftBack.setOnClickListener { onBackClick(it) }
        binding.textTitle.text = title
        binding.textTitle2.text = title
        binding.webView.loadUrl(url)
        // Set right after loadUrl on the same thread, so link taps made later on the loaded page
        // go through this client.
        binding.webView.webViewClient = UrlLoadingWebViewClient()
    }

    //定义shouldOverrideUrlLoading的两个重载方法
    private class UrlLoadingWebViewClient : WebViewClient() {

        //API 24
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Loads the requested URL into the same view and returns true, so the WebView does not
            // run the navigation a second time.
            view?.loadUrl("${request?.url}")
            return true
        }

        //低版本API
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // When the view or URL is null, returning true without loading anything just drops the
            // navigation.
            if (null == url || null == view) return true
            view.loadUrl(url)
            return true
        }
    }

    companion object {
        /**
         * Public accessors for the private key constants, so callers can build an intent that this
         * activity reads.
         */
        val titleExtra: String get() {
            return TITLE_EXTRA
        }

        val contentExtra: String get() {
            return CONTENT_EXTRA
        }

        private const val TITLE_EXTRA = "TITLE"
        private const val CONTENT_EXTRA = "CONTENT"
    }
}
