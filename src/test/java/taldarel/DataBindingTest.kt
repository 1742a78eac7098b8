/*
 * Checks the generated data-binding mapper directly, and one binding end to end. The first test
 * inflates every layout the mapper knows by its tag, then checks the binding class name and that
 * the id maps back. The second checks that the mapper refuses a root from another layout. The
 * third binds a view model and watches a LiveData change reach the overlay.
 */
package taldarel

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.taldarel.ptd.BR
import com.taldarel.ptd.DataBinderMapperImpl
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentForgotPasswordBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import taldarel.application.authentication.password.ForgotPasswordViewModel

/** The mapped layouts inflate to their bindings, and the bindings follow their models. */
class DataBindingTest : AppTest() {
    private val mapper = DataBinderMapperImpl()
    /**
     * The app theme is set first, so layouts inflate with its attributes.
     */
    private val inflater by lazy { LayoutInflater.from(PtdApplication.instance.apply { setTheme(R.style.AppTheme) }) }

    @Test
    fun eachMappedLayoutInflatesToItsBinding() {
        // A layout counts as mapped when its tag, the name plus _0, gives a nonzero id.
        val mapped = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertEquals(35, mapped.size)
        for (layout in mapped) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout.getInt(null), null, false)
            // For example, fragment_workout becomes FragmentWorkout, so the expected class is
            // FragmentWorkoutBindingImpl.
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            assertEquals(name + "BindingImpl", binding.javaClass.simpleName)
            assertEquals(layout.getInt(null), mapper.getLayoutId("layout/${layout.name}_0"))
        }
        // The login layout is not mapped, and a null tag gives 0 rather than throwing.
        assertEquals(0, mapper.getLayoutId("layout/fragment_login_0"))
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals("viewModel", mapper.convertBrIdToString(BR.viewModel))
    }

    @Test
    fun aRootOfAnotherLayoutIsRefused() {
        val workout = inflater.inflate(R.layout.fragment_workout, null)
        val error = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, workout, R.layout.fragment_programs) }
        assertTrue(error.message!!.contains("fragment_programs"))
        // A plain View with no tag also fails, with some RuntimeException.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(inflater.context), R.layout.fragment_programs) }
    }

    @Test
    fun aBoundModelsChangeReachesItsView() {
        val binding = DataBindingUtil.inflate<FragmentForgotPasswordBinding>(inflater, R.layout.fragment_forgot_password, null, false)
        val model = ForgotPasswordViewModel()
        binding.lifecycleOwner = launch().apply { setContentView(binding.root) }
        binding.viewModel = model
        binding.executePendingBindings()
        val overlay = binding.root.findViewById<View>(R.id.loadingOverlay)
        assertEquals(View.INVISIBLE, overlay.visibility)
        // The view follows this change only because a lifecycle owner was set above.
        model.loading.value = View.VISIBLE
        waitUntil { overlay.visibility == View.VISIBLE }
    }
}
