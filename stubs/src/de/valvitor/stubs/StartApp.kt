/*
 * The start command's runner (README): Robolectric is the Android host here, so the app is started
 * as a user would open it: MainActivity with TestHarheimerApplication, against the club server
 * stand-in. It optionally opens a route (-Droute=verein/about), then prints the texts the screen
 * shows and writes a screenshot to target/start/<route>.png. Not a test: surefire runs it only
 * when named with -Dtest=StartApp.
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
import androidx.navigation.NavController
import androidx.navigation.findNavController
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
        val route = System.getProperty("route").orEmpty().ifBlank { "home" }
        if (route != "home") {
            rule.runOnUiThread { navController().navigate(route) }
        }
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

    private fun navController(): NavController =
        rule.activity.window.decorView.let { decor ->
            generateSequence(listOf(decor)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                .flatten()
                .firstNotNullOf { view -> runCatching { view.findNavController() }.getOrNull() }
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
