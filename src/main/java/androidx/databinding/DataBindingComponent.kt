package androidx.databinding

/** The app has no instance binding adapters; the binding compiler would generate this interface. */
interface DataBindingComponent
