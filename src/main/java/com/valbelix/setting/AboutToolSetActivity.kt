/*
 * Shows an about screen with the app's label, its version, a logo and a back arrow that closes the
 * screen. onCreate inflates the binding, fills the views and wires the clicks. It then colors the
 * status bar through ImmersionBar and sets topView's height to the status bar height so the
 * content starts below it. Logo taps are counted in clickCount, and every tenth tap copies the
 * device's Android ID to the clipboard and shows it in a toast.
 */
package com.valbelix.setting

import app.agreement.AppVersionHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import databinding.AboutToolSetBinding
import app.resources.ColorRes
import app.resources.DrawableRes
import resources.StringRes

class AboutToolSetActivity : BaseSetActivity() {

    /**
     * Assigned in onCreate; reading binding before then throws because of the !! assertion.
     */
    private var _binding: AboutToolSetBinding? = null
    val binding: AboutToolSetBinding
        get() = _binding!!

    /**
     * If the package manager lookup throws, the label falls back to the app_name string resource.
     */
    private fun getAppLabel(): String {
        val fallbackName = getString(StringRes.app_name) // 防止 ApplicationInfo 不可用时的兜底
        return runCatching {
            packageManager.getApplicationLabel(applicationInfo).toString()
        }.getOrElse { fallbackName }
    }

    /**
     * If the settings lookup throws, an empty string is returned instead.
     */
    fun getAndroidId(context: Context): String {
        return runCatching {
            Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID)
        }.getOrElse { "" }
    }

    fun copyDeviceIdToClipboard() {
        // Taps one to nine only increment the counter. On the tenth tap it resets to 0 before
        // copying, so the next copy needs ten more taps.
        clickCount++
        if (clickCount >= 10) {
            clickCount = 0
            val deviceId = getAndroidId(this)

            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 构造ClipData对象
            val clip = ClipData.newPlainText("Label", deviceId)
            // 将ClipData内容放到系统剪贴板里
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "已复制到粘贴板：$deviceId", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Counts logo taps since the last copy. It lives only in memory, so it starts again at 0 when
     * the activity is recreated.
     */
    private var clickCount = 0
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLogoClick(view: View) {
        copyDeviceIdToClipboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = AboutToolSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.leftBack.setOnClickListener { onBackClick(it) }
        binding.textTitle.text = "关于我们"
        binding.electronicTag.setImageResource(DrawableRes.ic_logo)
        binding.appName.text = getAppLabel()
        binding.versionName.text = "V${AppVersionHelper.getVersionName(this)}"
        binding.electronicTag.setOnClickListener {
            onLogoClick(it)
        }
        ImmersionBar
            .with(this)
            .statusBarColor(ColorRes.yzqx_setting_theme)
            .statusBarDarkFont(false)
            .init()
        // Reassigning layoutParams makes the new height take effect. The block is skipped when
        // topView has no layout params.
        binding.topView.layoutParams?.apply {
            height = ImmersionBar.getStatusBarHeight(this@AboutToolSetActivity)
            binding.topView.layoutParams = this
        }
    }
}
