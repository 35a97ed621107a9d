package com.valbelix.setting

import databinding.SettingToolBinding4
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import app.agreement.AgreementUrls
import com.gyf.immersionbar.ImmersionBar
import app.resources.ViewIdRes

/**
 * Settings screen with a fixed title and light status bar text. The feedback row is looked up by
 * id instead of through the binding.
 */
class SettingToolFragment4: BaseFragment() {
    private var _binding: SettingToolBinding4? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    private var sharedPreferences: SharedPreferences? = null

    companion object {
        // Instance property to hold the instance value
        private var _instance: SettingToolFragment4? = null

        // Property to get or set the instance
        var instance: SettingToolFragment4?
            get() = _instance
            set(value) { _instance = value }

        /**
         * Returns one shared fragment object. It is created on the first call, and every later
         * call returns that same object until instance is reassigned or the fragment is destroyed.
         */
        fun getOrCreate(): SettingToolFragment4 {
            // Create the instance if it doesn't exist
            if (instance == null) {
                instance = SettingToolFragment4()
            }
            // Non-null here because the check above assigned it.
            return instance as SettingToolFragment4
        }

        fun newInstance() = SettingToolFragment4()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests light, non-dark status bar text for this fragment.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
        // The other setting screens use the same file and key, so the switch state is shared
        // between them.
        sharedPreferences = view.context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
        setupViews(view)
    }

    fun setupViews(view: View) {
        binding.title.text = "设置"
        binding.backBtn.setOnClickListener {
            requireActivity().finish()
        }
        binding.userAgreementLayout.setOnClickListener {
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "用户协议")
            intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.userAgreementUrl)
            requireActivity().startActivity(intent)
        }
        binding.privacyLayout.setOnClickListener {
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "隐私协议")
            intent.putExtra(PolicyToolsSetActivity.contentExtra, AgreementUrls.privacyUrl)
            requireActivity().startActivity(intent)
        }
        binding.aboutLayout.setOnClickListener {
            val intent = Intent(requireActivity(), AboutToolSetActivity::class.java)
            requireActivity().startActivity(intent)
        }
        // Throws a null pointer exception if the inflated layout has no view with this id.
        view.findViewById<LinearLayout>(ViewIdRes.feed_back_yijian_tools4).setOnClickListener {
            val intent = Intent(activity, FeedBackSettingActivity::class.java)
            startActivity(intent)
        }
        // The stored value is applied before the listener is attached, so this initial set neither
        // writes back nor shows the toast.
        val isChecked = sharedPreferences?.getBoolean("isSetting", false)
        if (isChecked != null) { binding.mySwitch.isChecked = isChecked }
        // commit() writes synchronously on each user toggle, then a toast confirms it.
        binding.mySwitch.setOnCheckedChangeListener{
                compoundButton, checked ->
            sharedPreferences?.edit()?.putBoolean("isSetting", checked)?.commit()
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingToolBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared object goes with its screen, so the companion keeps no dead fragment.
        if (instance === this) instance = null
    }
}
