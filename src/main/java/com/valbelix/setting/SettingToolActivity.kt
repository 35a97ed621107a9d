/*
 * Hosts SettingToolFragment in the layout's container, adding it only on a first launch, since
 * after recreation the fragment manager restores the fragment it already had.
 */
package com.valbelix.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources.LayoutRes
import app.resources.ViewIdRes

class SettingToolActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_setting_tool)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIdRes.container, SettingToolFragment())
                .commit()
        }
    }
}
