/*
 * Robolectric tests of SavedStateController together with the view-tree lookup of a
 * SavedStateRegistryOwner. findViewTreeSavedStateRegistryOwner returns the nearest owner set on
 * the view or on an ancestor. State saved through one owner's controller can be restored into
 * another owner's registry. Each Owner pairs its own LifecycleRegistry with its own controller,
 * and the order matters: restore while the lifecycle has not yet started, and save afterwards.
 */
package app.savedstate

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateControllerTest {
    /** A real owner whose registry is the controller's. */
    private class Owner : SavedStateRegistryOwner {
        val lifecycleRegistry = LifecycleRegistry(this)
        /**
         * Declared after lifecycleRegistry, so that field is already set if create reads the
         * lifecycle through the getter.
         */
        val controller = SavedStateController.create(this)
        override val lifecycle: Lifecycle get() = lifecycleRegistry
        override val savedStateRegistry: SavedStateRegistry get() = controller.savedStateRegistry
    }

    @Test
    fun ownerFoundUpTheViewTreeSavesAndRestoresItsState() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val root = FrameLayout(context)
        val middle = FrameLayout(context).also { root.addView(it) }
        val leaf = FrameLayout(context).also { middle.addView(it) }
        // No owner has been set anywhere in the tree yet.
        assertNull(leaf.findViewTreeSavedStateRegistryOwner())

        val first = Owner()
        root.setViewTreeSavedStateRegistryOwner(first)
        // The owner is set on root and found from leaf two levels down, so the lookup walks up
        // through the parents.
        assertSame(first, leaf.findViewTreeSavedStateRegistryOwner())

        // The owner found from the leaf attaches, restores nothing, and saves its provider's state.
        val found = leaf.findViewTreeSavedStateRegistryOwner() as Owner
        // A null restore means there is no earlier state. It happens while the lifecycle is still
        // INITIALIZED, which the second test shows is required.
        found.controller.performRestore(null)
        found.savedStateRegistry.registerSavedStateProvider("counter") { bundleOf("value" to 7) }
        found.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        val saved = Bundle()
        // performSave writes the provider's bundle, holding value 7 under key counter, into saved.
        found.controller.performSave(saved)

        // A nearer owner shadows the root's; clearing it shows the root's again.
        val second = Owner()
        middle.setViewTreeSavedStateRegistryOwner(second)
        assertSame(second, leaf.findViewTreeSavedStateRegistryOwner())
        // The second owner restores from the bundle the first one saved, again before its
        // lifecycle moves.
        second.controller.performRestore(saved)
        second.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // Once it has been restored and created, the registry hands back the bundle the first
        // owner's provider wrote.
        assertEquals(7, second.savedStateRegistry.consumeRestoredStateForKey("counter")!!.getInt("value"))
        // With middle cleared, the lookup passes through it and reaches root's owner again.
        middle.setViewTreeSavedStateRegistryOwner(null)
        assertSame(first, leaf.findViewTreeSavedStateRegistryOwner())
    }

    @Test(expected = IllegalStateException::class)
    fun restoreAfterTheOwnerStartedIsRefused() {
        val owner = Owner()
        owner.controller.performAttach()
        owner.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // The owner is attached and its lifecycle is already STARTED, so the restore throws.
        owner.controller.performRestore(null)
    }
}
