/*
 * Shows a settings screen with the same flow as Setting4ToolFragment but no consent revocation: it
 * sets its own title text, opens the agreement, privacy, about and feedback screens, and mirrors
 * the "isSetting" preference in a switch. The preferences are loaded in onViewCreated before
 * setupListeners runs, because the switch's initial state is read from them.
 */
package com.valbelix.setting

import app.agreement.AgreementUrls
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import databinding.SettingToolBinding
import app.resources.ViewIdRes

class SettingToolFragment : BaseFragment() {

  private var _binding: SettingToolBinding? = null

  /**
   * Throws unless onCreateView has already set _binding.
   */
  val binding get() = _binding!!
  /**
   * Null until onViewCreated assigns it, so every read uses a safe call.
   */
  private var preferences: SharedPreferences? = null


  companion object {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = SettingToolBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ImmersionBar.with(this).statusBarDarkFont(false)
    preferences =  view.getContext().getSharedPreferences(
      "myPreferences",
      Context.MODE_PRIVATE
    )
    setupListeners(view)
  }

  fun setupListeners(view: View) {
    // The title is set in code instead of coming from the layout.
    binding.title.text = "设置"
    binding.back.setOnClickListener {
      requireActivity().finish()
    }

    // Each agreement row sends its title and URL as extras under the keys PolicyToolsSetActivity
    // defines.
    binding.userAgreement.setOnClickListener {
      val intent = Intent(requireActivity(),PolicyToolsSetActivity::class.java)
      intent.putExtra(PolicyToolsSetActivity.titleExtra,"用户协议")
      intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.userAgreementUrl)
      requireActivity().startActivity(intent)
    }
    binding.privacyPolicy.setOnClickListener {
      val intent = Intent(requireActivity(),PolicyToolsSetActivity::class.java)
      intent.putExtra(PolicyToolsSetActivity.titleExtra,"隐私协议")
      intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.privacyUrl)
      requireActivity().startActivity(intent)
    }

    binding.about.setOnClickListener {
      val intent = Intent(requireActivity(),AboutToolSetActivity::class.java)
      requireActivity().startActivity(intent)
    }
    view.findViewById<LinearLayout>(ViewIdRes.feed_back_yijian_tools).setOnClickListener {
      val intent = Intent(activity,FeedBackSettingActivity::class.java)
      startActivity(intent)
    }

    // A missing key reads as false; null only occurs if the preferences were never loaded, and
    // then the switch keeps its layout default.
    val isSetting = preferences?.getBoolean("isSetting",false)
    if(isSetting!=null) {
      binding.settingSwitch.isChecked = isSetting
    }
    // Attached after the initial state is set, so only a user toggle writes the value with commit,
    // which blocks until it is stored, and then shows the toast.
    binding.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
      preferences?.edit()?.putBoolean("isSetting",isChecked)?.commit()
      Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show()
    }

  }
}
