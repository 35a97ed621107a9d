/*
 * Builds a settings screen: onCreateView inflates the binding, onViewCreated loads the shared
 * preferences, and setupViews then attaches the click handlers. The handlers open the policy,
 * about and feedback screens and restore the "isSetting" switch. Every binding access throws until
 * onCreateView has assigned _binding, so setupViews works only after it. Toggling the switch
 * writes the new value back with commit and shows a toast.
 */
package com.valbelix.setting

import databinding.SettingToolBinding3
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.agreement.AgreementUrls

class SettingToolFragment3: BaseFragment() {
    private var _binding: SettingToolBinding3? = null
    /**
     * Throws while _binding is null, so it is usable only once onCreateView has assigned it.
     */
    val binding get() = _binding!!

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Empty, so there is no factory here and the fragment is built with its constructor.
     */
    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The other setting screens use the same file and key, so the switch state is shared
        // between them.
        sharedPreferences = view.context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE)

        // Called last because it reads sharedPreferences, which stays null until the line above
        // runs.
        setupViews(view)
    }

    fun setupViews(view: View) {
        binding.backBtn.setOnClickListener {
            // requireActivity throws if the fragment is no longer attached, unlike the nullable
            // activity the feedback row uses.
            requireActivity().finish()
        }
        binding.userAgreementLayout.setOnClickListener {
            val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
            intent.putExtra(PolicyToolsSetActivity.titleExtra, "用户协议")
            // Both policy rows open the same activity and differ only in the title and the
            // AgreementUrls value passed as extras.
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
        binding.feedbackLayout.setOnClickListener {
            val intent = Intent(activity, FeedBackSettingActivity::class.java)
            startActivity(intent)
        }
        // The value is nullable only because sharedPreferences is; when it is null, the switch
        // keeps the state set by its layout.
        val isChecked = sharedPreferences?.getBoolean("isSetting", false)
        if (isChecked != null) { binding.mySwitch.isChecked = isChecked }
        // Attached after the initial isChecked is set, so restoring the stored value writes
        // nothing and shows no toast.
        binding.mySwitch.setOnCheckedChangeListener{
                compoundButton, checked ->
            sharedPreferences?.edit()?.putBoolean("isSetting", checked)?.commit()
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = SettingToolBinding3.inflate(inflater, container, false)
        return binding.root
    }
}
