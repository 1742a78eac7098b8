/*
 * Launches the app, checks that the login fields are shown, then renders the whole window to a PNG
 * file. Native graphics mode makes the drawing produce real pixels.
 */
package taldarel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.taldarel.ptd.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import taldarel.application.authentication.login.LoginFragment
import java.io.File

/** The start command: the launcher shows the login screen, drawn to target/screens/login.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest : AppTest() {
    @Test
    fun launcherShowsLoginScreen() {
        val activity = launch()
        activity.shown<LoginFragment>()
        assertTrue(activity.findViewById<View>(R.id.username).isShown)
        assertTrue(activity.findViewById<View>(R.id.login).isShown)

        val screen = activity.window.decorView
        // The qualifiers fix the screen at 360 by 640 dp at xhdpi, twice the base density, so the
        // bitmap is 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // mkdirs runs first so that opening the output stream does not fail on a missing
        // directory.
        File("target/screens").mkdirs()
        File("target/screens/login.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
