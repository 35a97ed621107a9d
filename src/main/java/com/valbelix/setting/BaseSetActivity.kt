package com.valbelix.setting

import androidx.appcompat.app.AppCompatActivity

/**
 * Shared parent for activities in this package. It adds no members of its own.
 */
abstract class BaseSetActivity : AppCompatActivity() {
}
