package app.savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Returns the [SavedStateRegistryOwner] set on this [View] or on its nearest ancestor,
 * or null if none is set.
 */
public fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    // Walks up through parents that are Views. The first tag holding an owner wins, so a nearer
    // owner shadows any ancestor's.
    return generateSequence(this) { view ->
        (view.parent as? View)
    }.mapNotNull {
        it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }.firstOrNull()
}

/**
 * Sets the [owner] of this view tree.
 */
public fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
    // Null clears the tag on this view only, so an ancestor's owner becomes visible again.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
