package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A controller class for managing saved state registry for [SavedStateRegistryOwner].
 */
public class SavedStateController private constructor(
    private val owner: SavedStateRegistryOwner,
) {
    private val registry = SavedStateRegistry()
    private var attached: Boolean = false

    /**
     * Returns the [SavedStateRegistry] of this controller.
     */
    public val savedStateRegistry: SavedStateRegistry
        get() = registry

    /**
     * Attaches the [SavedStateRegistry] to the lifecycle of the owner.
     */
    public fun performAttach() {
        val lifecycle = owner.lifecycle
        // Attaching is allowed only while the owner is INITIALIZED. Otherwise check throws
        // IllegalStateException.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        // The Recreator observer is added before the registry attaches to the same lifecycle.
        lifecycle.addObserver(Recreator(owner))
        registry.performAttach(lifecycle)
        attached = true
    }

    /**
     * Restores saved state; attaches first if not yet attached. The owner must not be
     * at least [Lifecycle.State.STARTED].
     */
    public fun performRestore(savedState: Bundle?) {
        // Lets callers skip performAttach. The flag stops a second attach, which would add another
        // Recreator observer.
        if (!attached) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restore must happen before the owner reaches STARTED. INITIALIZED and CREATED pass.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.performRestore(savedState)
    }

    /**
     * Saves the state into the provided Bundle.
     */
    public fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    public companion object {
        /**
         * Creates an instance of [SavedStateController] that is the controller for an
         * associate [SavedStateRegistryOwner].
         */
        @JvmStatic
        public fun create(owner: SavedStateRegistryOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}
