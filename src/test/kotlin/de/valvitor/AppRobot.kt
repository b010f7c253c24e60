package de.valvitor

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.rules.ActivityScenarioRule

/** What the job tests do as a user: wait for a text, scroll the page to it, tap, type. */
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

fun AppRule.hasNode(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits until the text is on screen, scrolling the page's list towards it. */
fun AppRule.see(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000): SemanticsNodeInteraction {
    waitUntil(timeoutMillis) {
        hasNode(text, substring) || runCatching {
            onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = substring))
        }.isSuccess && hasNode(text, substring)
    }
    return onAllNodesWithText(text, substring = substring, useUnmergedTree = true).onFirst()
}

fun AppRule.tap(text: String, substring: Boolean = false) {
    see(text, substring)
    onAllNodesWithText(text, substring = substring).onFirst().performClick()
    waitForIdle()
}

/** Types into the text field whose label is [label]. */
fun AppRule.type(label: String, value: String) {
    see(label)
    onAllNodesWithText(label).onFirst().performTextReplacement(value)
    waitForIdle()
}

fun AppRule.absent(text: String, substring: Boolean = false) {
    waitForIdle()
    check(!hasNode(text, substring)) { "\"$text\" should not be shown" }
}

/** Opens the login page from the header and signs in with a seeded account of the stand-in server. */
fun AppRule.login(email: String, password: String) {
    tap("Login")
    type("E-Mail-Adresse", email)
    type("Passwort", password)
    onNodeWithText("Anmelden").performClick()
    see("Logout")
}
