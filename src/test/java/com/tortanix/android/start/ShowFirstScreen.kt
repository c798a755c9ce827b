package com.tortanix.android.start

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import com.tortanix.android.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Not a test (surefire skips the name): the start command runs it to start MainActivity in
 * Robolectric and save a picture of the first screen to the path in the system property
 * tortanix.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowFirstScreen {
    @Test
    fun show() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            repeat(20) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
            val root = activity.window.decorView.rootView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File(System.getProperty("tortanix.png", "first-screen.png")).absoluteFile
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("First screen: $out")
        }
    }
}
