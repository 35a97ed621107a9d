/*
 * Hosts Setting4ToolFragment in the container of the setting_activity layout. onCreate colors the
 * status bar with yzqx_setting_theme and light icons, then inflates the binding and sets it as
 * content. It adds the fragment only on first creation.
 */
package com.valbelix.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import databinding.SettingActivityBinding
import app.resources.ColorRes
import app.resources.ViewIdRes

class Setting4Activity : AppCompatActivity() {

    private var _binding: SettingActivityBinding? = null
    val binding: SettingActivityBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar
            .with(this)
            .statusBarColor(ColorRes.yzqx_setting_theme)
            .statusBarDarkFont(false)
            .init()

        _binding = SettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        // commit schedules the transaction, so the fragment's views are created on a later pass of
        // the main thread, not inside this call.
        val transaction = supportFragmentManager.beginTransaction()
        // 添加 Fragment
        transaction.add(ViewIdRes.container, Setting4ToolFragment())
        // 提交事务
        transaction.commit()
    }
}
