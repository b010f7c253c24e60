/*
 * The start command's runner (README): Robolectric is the Android host here, so the app is started
 * as a user would open it: MainActivity with TestHarheimerApplication, against the club server
 * stand-in. It prints the texts the home screen shows and writes a screenshot to
 * target/start/home.png. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
package de.valvitor.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import de.valvitor.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1800dp")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val route = "home"
        // Let the screen load from the server: until the texts stop changing, at most 20 s.
        var last = ""
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            Thread.sleep(700)
            rule.waitForIdle()
            val now = visibleTexts().joinToString("\n")
            if (now == last && rule.onAllNodesWithText("wird geladen", substring = true).fetchSemanticsNodes().isEmpty()) break
            last = now
        }
        println("==== $route: visible texts ====")
        visibleTexts().forEach { println(it) }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val out = File("target/start/${route.replace('/', '_')}.png").apply { parentFile?.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("==== screenshot: ${out.absolutePath} ====")
    }

    private fun visibleTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return texts.filter { it.isNotBlank() }
    }
}
