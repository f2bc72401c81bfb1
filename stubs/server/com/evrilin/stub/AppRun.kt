// Starts the app as Android would, from LaunchActivity, under Robolectric against the server that
// -Devrilin.api.url names, and saves a picture of the first screen it opens as
// target/screenshot.png (see README).
package com.evrilin.stub

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.evrilin.ui.launch.LaunchActivity
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRun {

    @Test
    fun run() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Android would start the screen LaunchActivity asks for; Robolectric only records the
        // intent, so that screen is built here from the class name the intent carries.
        val next = shadowOf(launch).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream("target/screenshot.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: ${screenClass.simpleName}, saved as target/screenshot.png")
    }
}
