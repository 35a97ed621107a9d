/*
 * A dialog that tells the user which permissions are about to be requested, using text from the
 * "tipsStr" argument. onCreateView sets up SharedPreferenceDelegate and inflates the binding,
 * onViewCreated fills the text and wires the buttons, and onStart centers the window at full width
 * over a transparent background. Confirm stores true under LocationStatusKeys.getKey(), finishes
 * the host activity and dismisses the dialog. Cancel only dismisses it.
 */
package com.valbelix.setting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import databinding.PermissionsTipsBinding
import app.resources.StyleRes

class PermissionsTipsDialog : DialogFragment() {

    // 使用 ViewBinding
    private var binding: PermissionsTipsBinding? = null

    private fun bindContent() {
        // Without a tipsStr argument the method returns early, so the tip text stays as laid out
        // and neither button gets a click listener.
        val tipsStr = arguments?.getString("tipsStr") ?: return
        binding?.apply {
            tvTips.text = " 为了保证该功能的正常使用，我们即将获取您的${tipsStr}等权限"
            btnConfirm.setOnClickListener { onConfirmClick(it) }
            btnCancel.setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onConfirmClick(view: View) {
        // The edit extension applies the change without waiting for disk, because its commit flag
        // is false by default.
        SharedPreferenceDelegate.preference.edit { putBoolean(LocationStatusKeys.getKey(), true) }
        // The host activity is finished before the dialog is dismissed, so confirming also closes
        // the screen that showed the dialog.
        requireActivity().finish()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss() // 关闭 Dialog 即可
    }

    companion object {}

    override fun onStart() {
        super.onStart()
        setStyle(STYLE_NO_TITLE, StyleRes.MyDialogStyleX)
        // The window settings below run only when dialog is non-null.
        dialog?.let {
            val dialogWindow = it.window
            if (dialogWindow != null) {
                dialogWindow.attributes.gravity = Gravity.CENTER
                dialogWindow.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                dialogWindow.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialogWindow.setWindowAnimations(StyleRes.dialog_anim)
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Tapping outside the dialog does not close it, so one of the buttons has to be used.
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation, so the delegate is set up before the confirm button can write to
        // it.
        SharedPreferenceDelegate.init(requireActivity())
        return PermissionsTipsBinding.inflate(inflater).apply {
            binding = this
        }.root
    }

}
