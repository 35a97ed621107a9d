/*
 * Hosts a settings screen. onCreate inflates the setting_activity binding, sets it as content and,
 * on first creation only, adds SettingToolFragment4.newInstance() to the container view. It
 * extends AppCompatActivity directly and does no status bar styling.
 */
package com.valbelix.setting

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.SettingActivityBinding
import app.resources.ViewIdRes

class SettSetActivity : AppCompatActivity() {

    private var _binding: SettingActivityBinding? = null
    val binding: SettingActivityBinding
        get() = _binding!!

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = SettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        // The transaction starts after setContentView so the container view exists when the
        // fragment is attached.
        val transaction = supportFragmentManager.beginTransaction()
        // 添加 Fragment
        transaction.add(ViewIdRes.container, SettingToolFragment4.newInstance())
        // 提交事务
        transaction.commit()
    }
}
