/*
 * Builds a settings screen: onCreateView inflates the binding, and onViewCreated loads the
 * preferences and then calls setupViews to wire the rows. The rows open the policy, about and
 * feedback screens, a switch stores a boolean under "isSetting", and a revoke row asks for
 * confirmation. After confirmation a coroutine waits three seconds, clears the app's user data
 * through ActivityManager, and finishes the activity along with those below it that share its
 * affinity. Every view access goes through binding, so it depends on onCreateView having run
 * first.
 */
package com.valbelix.setting

import databinding.SettingToolBinding2
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.agreement.AgreementUrls
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingToolFragment2 : BaseFragment() {
    private var _binding: SettingToolBinding2? = null
    /**
     * Non-null view of _binding; reading it while _binding is null throws a NullPointerException.
     */
    val binding get() = _binding!!

    private var sharedPreferences: SharedPreferences? = null

    companion object {
        /**
         * Returns a new fragment on each call, with no arguments Bundle attached.
         */
        fun create(): SettingToolFragment2 {
            return SettingToolFragment2()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The other setting screens use the same file and key, so the switch state is shared
        // between them.
        sharedPreferences = view.context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
        // Runs after sharedPreferences is assigned, because setupViews reads the stored switch
        // state from it.
        setupViews(view)
    }

    fun setupViews(view: View) {
        // 状态栏占位：统一取高度后赋值一次
        val layoutParams = binding.customStatusBar.layoutParams
        // If the placeholder has no layout params, the ?. call skips the height and the same null
        // is assigned back.
        layoutParams?.height = ImmersionBar.getStatusBarHeight(requireActivity())
        binding.customStatusBar.layoutParams = layoutParams

        binding.backBtn. setOnClickListener {
            // activity is null once the fragment is detached, and the ?. call then does nothing.
            activity?.finish()
        }

        binding.userAgreementLayout. setOnClickListener {
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "用户协议")
            intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.userAgreementUrl)
            requireActivity().startActivity(intent)
        }

        binding.privacyLayout. setOnClickListener {
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "隐私协议")
            intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.privacyUrl)
            requireActivity().startActivity(intent)
        }

        binding.aboutLayout. setOnClickListener {
            val intent = Intent(requireActivity(), AboutToolSetActivity::class.java)
            requireActivity().startActivity(intent)
        }

        binding.feedbackLayout.setOnClickListener {
            val intent = Intent(activity, FeedBackSettingActivity::class.java)
            startActivity(intent)
        }

        // The stored value is applied before the listener is attached, so restoring it neither
        // writes back nor shows the toast.
        sharedPreferences?.getBoolean("isSetting", false)?.let {
            binding.mySwitch.isChecked = it
        }
        // commit writes synchronously and its result is ignored; the toast appears even if
        // sharedPreferences was never loaded.
        binding.mySwitch. setOnCheckedChangeListener { compoundButton, isChecked ->
            sharedPreferences?.edit()?.putBoolean("isSetting", isChecked)?.commit()
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show()
        }

        binding.revokeAgreementLayout. setOnClickListener {
            showRevokeDialog()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingToolBinding2.inflate(inflater, container, false)
        return binding.root
    }

    private fun showRevokeDialog() {
        // The context is captured once, so the dialog and the delayed coroutine both use the same
        // object.
        val ctx = requireContext()
        val packageManager: PackageManager = ctx.packageManager
        // The app's own label is looked up here and inserted three times into the dialog message.
        val applicationInfo = packageManager.getApplicationInfo(ctx.packageName, 0)
        val appName = packageManager.getApplicationLabel(applicationInfo).toString()

        AlertDialog.Builder(ctx).
        setTitle("温馨提示").
        setMessage("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。" +
                "如果您撤回对\"$appName\"隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，" +
                "但其他法律法规对于个人信息保存期限有明确规定的除外。因为\"$appName\"服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供\"$appName\"的服务。" +
                "确定撤销?").
        setPositiveButton("确认撤销") {
                _, _ ->
            // 提示后延迟 3 秒清除应用数据并退出
            Toast.makeText(ctx, "操作成功，3秒后应用将自动退出", Toast.LENGTH_LONG).show()
            // This scope is tied to the fragment's lifecycle, so destroying the fragment within
            // the 3000 ms cancels both the data clearing and the exit.
            lifecycleScope.launch {
                delay(3000)
                // as? gives null if the service is not an ActivityManager; clearing is then
                // skipped, but finishAffinity still runs.
                val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                am?.clearApplicationUserData()
                requireActivity().finishAffinity()
            }
        }.
        setNegativeButton("取消", null).
        show()
    }
}
