/*
 * Shows the profile tab as a Compose ProfileScreen inside MaterialTheme and turns each of its four
 * callbacks into an activity launch. Both agreement entries open PolicyToolsSetActivity and differ
 * only in the title and URL extras they pass; about and feedback open their own activities with no
 * extras.
 */
package com.ralterix.bc.main.tab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.agreement.AgreementUrls
import com.valbelix.setting.AboutToolSetActivity
import com.valbelix.setting.FeedBackSettingActivity
import com.valbelix.setting.PolicyToolsSetActivity

class ProfileFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ProfileFragment = ProfileFragment()
    }

    /**
     * requireContext means this view can only be built while the fragment is attached, which holds
     * during onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            MaterialTheme {
                ProfileScreen(
                    onUserAgreementClick = {
                        startActivity(Intent(requireContext(), PolicyToolsSetActivity::class.java).apply {
                            // The title and the address the policy screen loads travel under key
                            // constants PolicyToolsSetActivity defines, so sender and reader share
                            // one set of keys.
                            putExtra(PolicyToolsSetActivity.titleExtra, "用户协议")
                            putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.userAgreementUrl)
                        })
                    },
                    onPrivacyClick = {
                        startActivity(Intent(requireContext(), PolicyToolsSetActivity::class.java).apply {
                            putExtra(PolicyToolsSetActivity.titleExtra, "隐私协议")
                            putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.privacyUrl)
                        })
                    },
                    onAboutClick = { startActivity(Intent(requireContext(), AboutToolSetActivity::class.java)) },
                    onFeedbackClick = { startActivity(Intent(requireContext(), FeedBackSettingActivity::class.java)) },
                )
            }
        }
    }
}
