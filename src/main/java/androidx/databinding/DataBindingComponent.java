package androidx.databinding;

/**
 * The app's binding-adapter component. The data-binding compiler writes this interface into every
 * app that enables data binding (no library ships it); DataBinderMapper's methods name it. This app
 * has no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
