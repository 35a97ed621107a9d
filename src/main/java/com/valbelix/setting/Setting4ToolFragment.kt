/*
 * Shows a settings screen whose rows open the user-agreement, privacy, about and feedback screens
 * and whose switch stores a boolean under "isSetting" in the "myPreferences" file. It also lets
 * the user revoke consent: after a confirmation dialog and a three-second wait, the app's user
 * data is cleared and the task's activities are finished. onCreateView must run before
 * onViewCreated, which loads the preferences before setupListeners reads them.
 */
package com.valbelix.setting

import app.agreement.AgreementUrls
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import databinding.Setting4ToolBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources.ViewIdRes

class Setting4ToolFragment : BaseFragment() {
  private var _binding: Setting4ToolBinding? = null
  /**
   * Throws if read before onCreateView has set _binding, so it is only usable while the view
   * exists.
   */
  val binding get() = _binding!!
  /**
   * Stays null until onViewCreated, which is why every use goes through a safe call.
   */
  private var preferences: SharedPreferences? = null

  companion object {}

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    _binding = Setting4ToolBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ImmersionBar.with(this).statusBarDarkFont(false)

    // Has to be assigned before setupListeners, or the switch would not get its stored state.
    preferences = view.context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
    setupListeners(view)
  }

  fun setupListeners(view: View) {
    binding.back.setOnClickListener { requireActivity().finish() }
    binding.userAgreement.setOnClickListener { startPolicyTool(AgreementUrls.userAgreementUrl, "用户协议") }
    binding.privacyPolicy.setOnClickListener { startPolicyTool(AgreementUrls.privacyUrl, "隐私协议") }
    binding.revokeConsent.setOnClickListener { revokeConsent() }
    binding.about.setOnClickListener { startAboutTool() }
    view.findViewById<LinearLayout>(ViewIdRes.feed_back_yijian_tools).setOnClickListener {
      startActivity(Intent(activity,FeedBackSettingActivity::class.java))
    }

    // A key that was never written reads as false; if preferences were still null, the switch
    // keeps its layout default.
    val isSettingEnabled = preferences?.getBoolean("isSetting", false)
    if (isSettingEnabled != null) {
      binding.settingSwitch.isChecked = isSettingEnabled
    }
    // The listener is attached only after the initial isChecked is set, so restoring the stored
    // value does not rewrite it or show the toast.
    binding.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
      preferences?.edit()?.putBoolean("isSetting", isChecked)?.commit()
      Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * The URL may be null and is passed on as is; the target activity reads both extras by its own
   * key constants.
   */
  private fun startPolicyTool(url: String?, title: String) {
    val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java).apply {
      putExtra(PolicyToolsSetActivity.titleExtra, title)
      putExtra(PolicyToolsSetActivity.contentExtra, url)
    }
    requireActivity().startActivity(intent)
  }

  private fun startAboutTool() {
    val intent = Intent(requireActivity(), AboutToolSetActivity::class.java)
    requireActivity().startActivity(intent)
  }

  private fun revokeConsent() {
    val context = requireContext()
    // The label comes from PackageManager for this package, so the dialog text names the installed
    // app.
    val appName = context.packageManager
        .getApplicationLabel(
            context.packageManager.getApplicationInfo(
                context.packageName,
                0
            )
        ).toString()
    val message = "撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对\"" +
        appName + "\"隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为\"" +
        appName + "\"服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供\"" +
        appName + "\"的服务。确定撤销?"

    AlertDialog.Builder(context).setTitle("温馨提示")
        .setMessage(message)
        .setPositiveButton("确认撤销") { _, _ ->
          Toast.makeText(context, "操作成功，3秒后应用将自动退出", Toast.LENGTH_LONG).show()
          // Wipe the app's user data and close all its activities after a short delay
          lifecycleScope.launch {
            // The delay gives the long toast time to appear; the fragment's lifecycleScope cancels
            // the job if the fragment is destroyed during the wait, and then nothing is wiped.
            delay(3000)
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.clearApplicationUserData()
            // Closes this activity and the ones below it in the task that share its affinity.
            requireActivity().finishAffinity()
          }
        }
        .setNegativeButton("取消", null)
        .show()
  }
}
