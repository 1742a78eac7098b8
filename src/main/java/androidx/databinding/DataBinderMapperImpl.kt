package androidx.databinding

/** The mapper that DataBindingUtil loads by this name: the app's own, written in place of the generated one. */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    init {
        // Adds the app's own mapper, which builds the bindings for each layout.
        addMapper(com.taldarel.ptd.DataBinderMapperImpl())
    }
}
