/*
 * Empty base type for this package's fragments; it declares no members of its own.
 */
package com.valbelix.setting

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
}
