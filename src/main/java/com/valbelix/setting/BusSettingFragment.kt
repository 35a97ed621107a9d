/*
 * Builds a settings page with a welcome line, the app version, a registration number and entries
 * for feedback, the user agreement and the privacy policy. onCreateView inflates
 * fragment_bus_setting, and onViewCreated passes the view to bindViews, which looks up each view,
 * fills the texts and attaches the click handlers. Both agreement entries open
 * PolicyToolsSetActivity, passing a title and a URL from AgreementUrls under the extra keys that
 * activity exposes. Create the fragment with newInstance so the registration number is kept in its
 * arguments.
 */
package com.valbelix.setting

import app.agreement.AgreementUrls
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import app.resources.LayoutRes
import resources.StringRes
import app.resources.ViewIdRes

class BusSettingFragment : BaseFragment() {

    /**
     * Assigned in bindViews. Reading any of these before onViewCreated throws, because they are
     * lateinit.
     */
    private lateinit var llUserAgreement: LinearLayout
    private lateinit var llPrivacy: LinearLayout
    private lateinit var feed_back_layout: LinearLayout
    private lateinit var tvRegistrationNumber: TextView
    private lateinit var tvWelcome: TextView
    private lateinit var tvVersion: TextView
    private lateinit var tvPrivacy: TextView
    private lateinit var tvUserAgreement: TextView

    /**
     * Set by newInstance as an argument, so a fragment recreated by the system shows it again.
     */
    private val registrationNumber: String
        get() = arguments?.getString("registrationNumber") ?: ""

    /**
     * Opens the feedback screen as a new activity on top of the host.
     */
    private fun onFeedBackClick(view: View) {
        startActivity(Intent(requireActivity(), FeedBackSettingActivity::class.java))
    }

    /**
     * PolicyToolsSetActivity reads these two extras in its onCreate, so the keys come from its
     * companion to make both sides match.
     */
    private fun onUserAgreementClick(view: View) {
        startActivity(Intent(requireActivity(), PolicyToolsSetActivity::class.java).apply {
            putExtra(
                PolicyToolsSetActivity.titleExtra,
                "用户协议"
            )
            putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.userAgreementUrl)
        })
    }

    private fun onPrivacyClick(view: View) {
        startActivity(Intent(requireActivity(), PolicyToolsSetActivity::class.java).apply {
            putExtra(
                PolicyToolsSetActivity.titleExtra,
                "隐私协议"
            )
            putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.privacyUrl)
        })
    }


    /**
     * Reads the label and versionName for this package. If any lookup throws, the catch block
     * writes fixed fallback texts, so the screen still shows both lines.
     */
    private fun showAppInfo() {
        try {
            val pm = requireContext().packageManager
            val packageInfo = pm.getPackageInfo(requireContext().packageName, 0)
            val appInfo = pm.getApplicationInfo(requireContext().packageName, 0)

            val appName = pm.getApplicationLabel(appInfo).toString()
            val versionName = packageInfo.versionName

            // welcome_text is a format string that takes the app label as its argument.
            tvWelcome.text = getString(StringRes.welcome_text, appName)
            tvVersion.text = "软件版本V$versionName"
        } catch (e: Exception) {
            e.printStackTrace()
            // 防止崩溃，给默认值
            tvWelcome.text = "欢迎使用"
            tvVersion.text = "软件版本V1.0.1"
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
    }

    /**
     * Called from onViewCreated after the layout is inflated, because every lookup searches the
     * given view.
     */
    fun bindViews(view: View) {
        tvUserAgreement = view.findViewById(ViewIdRes.tv_user_agreement)
        tvPrivacy = view.findViewById(ViewIdRes.tv_privacy)
        tvVersion = view.findViewById(ViewIdRes.tv_version)
        tvWelcome = view.findViewById(ViewIdRes.tv_welcome)
        tvRegistrationNumber = view.findViewById(ViewIdRes.tv_registration_number)
        llUserAgreement = view.findViewById(ViewIdRes.ll_user_agreement)
        llPrivacy = view.findViewById(ViewIdRes.ll_privacy)
        feed_back_layout = view.findViewById(ViewIdRes.feed_back_layout)

        // Shows an empty text when the fragment has no registrationNumber argument, because the
        // getter defaults to "".
        tvRegistrationNumber.text = registrationNumber
        showAppInfo()
        // The lookup is optional: if tabBarLayout is missing or has no layout params, no height
        // change is made. Otherwise it gets the status bar height, so it reserves that strip at
        // the top.
        view.findViewById<View>(ViewIdRes.tabBarLayout)?.let {
            it.layoutParams?.apply {
                height = ImmersionBar.getStatusBarHeight(this@BusSettingFragment)
                it.layoutParams = this
            }
        }

        feed_back_layout.setOnClickListener {
            onFeedBackClick(it)
        }
        llUserAgreement.setOnClickListener {
            onUserAgreementClick(it)
        }
        llPrivacy.setOnClickListener {
            onPrivacyClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragment_bus_setting, container, false)
    }

    companion object {

        @JvmStatic
        fun newInstance(registrationNumber: String) = BusSettingFragment().apply {
            arguments = Bundle().apply { putString("registrationNumber", registrationNumber) }
        }
    }
}
