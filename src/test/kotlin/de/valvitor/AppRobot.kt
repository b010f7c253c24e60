package de.valvitor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows

/*
 * What the job tests do as a user: open the app (or a link into it), wait for a text while
 * scrolling the page towards it, tap, type.
 */

/**
 * The compose rule of a job test, with dialog windows laid out (WindowLayout). When the test ends
 * it closes the app and lets the main thread run what is still queued: Robolectric empties that
 * queue before the next test, and Compose's UI dispatcher, which all tests share, would then wait
 * for ever for a run it had posted.
 */
fun appRule(): ComposeTestRule = createEmptyComposeRule().let { rule ->
    object : ComposeTestRule by rule {
        override fun apply(base: Statement, description: Description): Statement = object : Statement() {
            override fun evaluate() {
                // Registered before the inner rule runs, so its very first wait already lays out
                // windows.
                IdlingRegistry.getInstance().register(WindowLayout)
                try {
                    rule.apply(base, description).evaluate()
                } finally {
                    // runCatching covers a test that never started the app, where reading the
                    // unset lateinit app throws.
                    runCatching { app.close() }
                    Shadows.shadowOf(Looper.getMainLooper()).idle()
                    IdlingRegistry.getInstance().unregister(WindowLayout)
                }
            }
        }
    }
}

/**
 * Robolectric draws no window, and in a dialog's window the compose content's pending measure and
 * layout then never runs (the compose rule would wait for it for ever); each time a test waits for
 * the app, this lays out the compose content of every window that waits for it, as a frame on a
 * device would.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
private object WindowLayout : IdlingResource {
    override fun getName() = "window layout"
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit
    /**
     * Always reports idle; the layout runs as a side effect of each poll, so it never holds a wait
     * up.
     */
    override fun isIdleNow(): Boolean {
        WindowManagerGlobal.getInstance().windowViews.asSequence().flatMap { it.withDescendants() }
            .filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
        return true
    }
}

/** The view and every view inside it. */
private fun View.withDescendants(): Sequence<View> = sequence {
    yield(this@withDescendants)
    // Depth-first, each parent before its children.
    if (this@withDescendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).withDescendants())
}

/** The running app, as the last startApp() opened it. */
lateinit var app: ActivityScenario<MainActivity>

/** Starts MainActivity, or opens a link (such as one from a mail) with it. */
fun startApp(link: String? = null): ActivityScenario<MainActivity> {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    // Only a link turns the intent into ACTION_VIEW; without one it is a plain launch.
    if (link != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
    app = ActivityScenario.launch(intent)
    return app
}

/** Closes the app and starts it again, as after the user swiped it away. */
fun restartApp(): ActivityScenario<MainActivity> {
    // Closing first means only one activity of the app is running at a time.
    app.close()
    return startApp()
}

/** The texts the screen's Android views show (HTML content is rendered in a TextView). */
fun viewTexts(): List<String> {
    val texts = mutableListOf<String>()
    // onActivity runs the block on the main thread before returning, so texts is filled on return.
    app.onActivity { activity -> texts += activity.window.decorView.withDescendants().filterIsInstance<TextView>().map { it.text.toString() } }
    return texts
}

/** Waits until a rendered HTML text contains [text], scrolling the page towards its card first. */
fun ComposeTestRule.seeHtml(text: String, cardTitle: String? = null) {
    // see waits for the card title and scrolls to it before the HTML text is checked.
    cardTitle?.let { see(it) }
    waitUntil(20_000) { viewTexts().any { it.contains(text) } }
}

/** The intent the app last handed to another app (browser, PDF viewer, mail). */
fun lastStartedIntent(): Intent? {
    var intent: Intent? = null
    // Robolectric removes the intent it returns, so a second call does not return the same one.
    app.onActivity { intent = Shadows.shadowOf(it).nextStartedActivity }
    return intent
}

/** Taps the first node with the text: a header menu entry (the header comes before the page) or a filter above a list. */
fun ComposeTestRule.menu(text: String) {
    see(text)
    onAllNodesWithText(text).onFirst().scrolledIntoView().performClick()
    waitForIdle()
}

/**
 * The unmerged tree finds texts inside buttons and other merged nodes separately.
 */
fun ComposeTestRule.hasNode(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits until the text is on screen, scrolling the page's list to it. */
fun ComposeTestRule.see(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000): SemanticsNodeInteraction {
    try {
        waitUntil(timeoutMillis) {
            // runCatching lets the wait go on when there is no scrollable list or the text is not
            // in it yet.
            runCatching { onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text, substring = substring)) }
            hasNode(text, substring)
        }
    } catch (timeout: ComposeTimeoutException) {
        // The timeout becomes an assertion listing every text shown, so a failure tells what the
        // screen held instead.
        throw AssertionError("\"$text\" not shown; the screen shows: ${screenTexts()}", timeout)
    }
    return onAllNodesWithText(text, substring = substring, useUnmergedTree = true).onFirst()
}

/** Every text of the screen's composition, in the order the screen lays them out. */
fun ComposeTestRule.screenTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.children.forEach(::walk)
    }
    // All roots, dialogs included; with atLeastOneRootRequired false, no roots gives an empty list
    // instead of an error.
    onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach { walk(it) }
    return texts
}

/** Taps the last node with the text (a page's own button comes after a title or menu entry of the same name). */
fun ComposeTestRule.tap(text: String, substring: Boolean = false) {
    see(text, substring)
    onAllNodesWithText(text, substring = substring).onLast().scrolledIntoView().performClick()
    waitForIdle()
}

/** Scrolls the node wholly into view where a scrollable parent can (a tap lands at its centre). */
fun SemanticsNodeInteraction.scrolledIntoView(): SemanticsNodeInteraction = apply { runCatching { performScrollTo() } }

/** Types into the text field whose label is [label]. */
fun ComposeTestRule.type(label: String, value: String) {
    see(label)
    // performTextReplacement replaces the whole field, so typing into a field again overwrites it.
    onAllNodesWithText(label).onLast().scrolledIntoView().performTextReplacement(value)
    waitForIdle()
}

/** Ticks every checkbox or switch of the screen that is still off. */
fun ComposeTestRule.tickAll() {
    val off = isToggleable() and isOff()
    // Nodes are fetched again after each click; the loop ends only when no toggle is off.
    while (onAllNodes(off).fetchSemanticsNodes().isNotEmpty()) {
        onAllNodes(off).onFirst().scrolledIntoView().performClick()
        waitForIdle()
    }
}

/** Taps the checkbox or switch beside the text (in the same row). */
fun ComposeTestRule.toggle(label: String) {
    see(label)
    onAllNodes(isToggleable() and hasAnySibling(hasText(label))).onLast().scrolledIntoView().performClick()
    waitForIdle()
}

/** Waits until the text is no longer shown (after a change the screen reloads). */
fun ComposeTestRule.gone(text: String, substring: Boolean = false) {
    // Waits half as long as see's default of 20 seconds.
    waitUntil(10_000) { !hasNode(text, substring) }
}

fun ComposeTestRule.absent(text: String, substring: Boolean = false) {
    // Waits for idle once, then checks; unlike gone, it does not wait for the text to disappear.
    waitForIdle()
    check(!hasNode(text, substring)) { "\"$text\" should not be shown" }
}

/** Opens the login page from the header and signs in with a seeded account of the stand-in server. */
fun ComposeTestRule.login(email: String, password: String) {
    menu("Login")
    type("E-Mail-Adresse", email)
    type("Passwort", password)
    tap("Anmelden")
    // Logout in the header is the sign that login succeeded.
    see("Logout")
}
