/*
 * Holds fixed Compose content as lambdas in one object, so each is built once and every screen
 * that uses it gets the same instance. Values with a LazyItemScope receiver serve as item bodies
 * inside lazy lists, while RowScope ones fill row-shaped slots with a label. None reads state or
 * parameters, so they show the same text and colors on every recomposition.
 */
package de.valvitor.ui.screens.training

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

/**
 * Each property is initialized when the object is first accessed, and is internal so only this
 * module can reach it.
 */
object TrainingScreensComposableSingletons {
    internal val trainingLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Loading()
    }
    
    internal val trainingTimesTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text("Trainingszeiten", color = accent900, style = MaterialTheme.typography.titleLarge)
    }
    
    internal val beginnerInfoLabel: @Composable RowScope.() -> Unit = {
        Text("Infos für Anfänger")
    }
    
    internal val contactLabel: @Composable RowScope.() -> Unit = {
        Text("Kontakt")
    }
    
    internal val trainerIntroItem: @Composable LazyItemScope.() -> Unit = {
        Text("Erfahrene und qualifizierte Trainer für alle Leistungsstufen", color = accent500)
    }
    
    internal val trainerLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Loading()
    }
    
    internal val beginnerIntroItem: @Composable LazyItemScope.() -> Unit = {
        Text("Du möchtest mit Tischtennis anfangen? Bei uns bist du richtig.", color = accent500)
    }
    
    /**
     * Refers to beginnerFactsList, which is declared below. This works because the lookup happens
     * when the lambda runs, after the object is fully initialized.
     */
    internal val beginnerFactsItem: @Composable LazyItemScope.() -> Unit = {
        ContentCard("Was du wissen solltest", beginnerFactsList)
    }
    
    /**
     * Emits one Text per entry in list order, each prefixed with "+  ". For example, the last
     * entry renders as "+  Einstieg jederzeit möglich".
     */
    internal val beginnerFactsList: @Composable () -> Unit = {
        listOf(
            "Keine Vorkenntnisse nötig",
            "Schläger und Material werden gestellt",
            "Sportkleidung und Hallenschuhe mitbringen",
            "3x kostenlos Probetraining",
            "Einstieg jederzeit möglich",
        ).forEach { bullet -> Text("+  " + bullet, color = accent700) }
    }
    
    internal val beginnerLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Loading()
    }
    
    internal val beginnerGroupsTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text("Anfängergruppen", color = accent900, style = MaterialTheme.typography.titleLarge)
    }
    
    internal val trialTrainingLabel: @Composable RowScope.() -> Unit = {
        Text("Zum Probetraining anmelden")
    }
    
    internal val backToHomeLabel: @Composable RowScope.() -> Unit = {
        Text("<  Startseite", color = primary600)
    }
    
    internal val reloadLabel: @Composable RowScope.() -> Unit = {
        Text("Erneut laden")
    }
}
