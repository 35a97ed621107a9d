/*
 * Settings screen fragment that inflates a view binding, sets the status bar font, and wires back,
 * agreement, privacy, about and feedback entries to finish or start activities. It also mirrors an
 * "isSetting" boolean from the "myPreferences" store into a switch. onCreateView must run before
 * onViewCreated, because initViews reaches views through getBinding, which throws while binding is
 * still null.
 */
package com.valbelix.setting

import databinding.SettingToolBinding
import app.agreement.AgreementUrls
import app.resources.ViewIdRes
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

class SettingToolFragment5 : BaseFragment() {

    private var binding : SettingToolBinding?=null
    private var preferences: SharedPreferences?=null

    /**
     * The !! means a call before onCreateView assigns binding throws NullPointerException.
     */
    fun getBinding() = binding!!

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)

        // Must be assigned before initViews, which reads "isSetting" from it; if it were null,
        // settingSwitch would keep its layout state.
        preferences = view.context.getSharedPreferences("myPreferences",Context.MODE_PRIVATE)

        initViews(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingToolBinding.inflate(inflater, container, false)
        return (binding!!.root)
    }

    fun initViews(view: View) {

        /**
         * 返回
         */
        getBinding().back.setOnClickListener {
            requireActivity().finish()
        }
        /**
         * 用户协议
         */
        getBinding().userAgreement.setOnClickListener {
            // Both agreement entries open the same activity and differ only in the title and
            // content extras they pass.
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "用户协议")
            intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.userAgreementUrl)
            requireActivity().startActivity(intent)
        }

        /**
         *隐私条款
         */
        getBinding().privacyPolicy.setOnClickListener {
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "隐私协议")
            intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.privacyUrl)
            requireActivity().startActivity(intent)
        }

        /**
         *关于
         */
        getBinding().about.setOnClickListener {
            val intent = Intent(requireActivity(), AboutToolSetActivity::class.java)
            requireActivity().startActivity(intent)
        }
        /**
         *意见反馈
         */
         view.findViewById<LinearLayout>(ViewIdRes.feed_back_yijian_tools).setOnClickListener {
            // Unlike the other entries, this view is looked up by id on the passed view rather
            // than through the binding, and the fragment starts the activity itself.
            startActivity(Intent(requireContext(), FeedBackSettingActivity::class.java))
        }

        // The stored value is applied before the listener below is attached, so restoring it
        // neither writes back nor shows the toast.
        preferences?.getBoolean("isSetting",false)?.let {
            getBinding().settingSwitch.isChecked = it
        }

        // Each change is written synchronously with commit and then followed by a confirmation
        // toast.
        getBinding().settingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            preferences?.edit()?.putBoolean("isSetting", isChecked)?.commit()
            Toast.makeText(requireContext(),"修改成功",Toast.LENGTH_SHORT).show()
        }

    }

}
