/*
 * Defines each navigation route as a singleton subclass whose route string is the pattern
 * registered in the navigation graph. Routes are grouped by path prefix, such as training/,
 * verein/, newsletter/, intern/ for the member area, and cms/. Routes with placeholders also carry
 * a create function that fills in the pattern, giving a concrete route to navigate to.
 */
package de.valvitor.ui.navigation

import android.net.Uri

/* Routen-Namen als zentrale Konstanten. */
sealed class Destinations(val route: String) {
    object Home : Destinations("home")
    object Spielplan : Destinations("spielplan")
    object Termine : Destinations("termine")
    object Mannschaften : Destinations("mannschaften")
    object Spielsysteme : Destinations("mannschaften/spielsysteme")
    /**
     * The slug is a path segment and season is an optional query argument, so a built route may
     * leave out the query entirely.
     */
    object MannschaftDetail : Destinations("mannschaften/{slug}?season={season}") {
        /* Slug und Season werden URL-kodiert; eine leere Season entfällt. */
        fun create(slug: String, season: String? = null): String {
            // Encoding keeps a slug that contains a slash or a space inside one path segment; for
            // example "a b" becomes "a%20b".
            val encoded = Uri.encode(slug)
            // A null, empty or whitespace-only season gives an empty suffix; season "A B" gives
            // "?season=A%20B", so create("a b", "A B") returns "mannschaften/a%20b?season=A%20B".
            val seasonQuery = season?.takeIf { it.isNotBlank() }?.let { "?season=${Uri.encode(it)}" } ?: ""
            return "mannschaften/$encoded$seasonQuery"
        }
    }
    /**
     * Uses the singular mannschaft/ prefix, which is separate from the plural mannschaften/
     * routes; its create inserts the slug as given and takes no season.
     */
    object MannschaftLegacyDetail : Destinations("mannschaft/{slug}") {
        fun create(slug: String): String = "mannschaft/$slug"
    }
    object Training : Destinations("training")
    object Anfaenger : Destinations("training/anfaenger")
    object Trainer : Destinations("training/trainer")
    object Regeln : Destinations("training/regeln")
    object Membership : Destinations("membership")
    object Gallery : Destinations("gallery")
    object Contact : Destinations("contact")

    /* Vereins-Unterseiten. */
    object VereinAbout : Destinations("verein/about")
    object Geschichte : Destinations("verein/geschichte")
    object Satzung : Destinations("verein/satzung")
    object Vorstand : Destinations("verein/vorstand")
    object Vereinsmeisterschaften : Destinations("verein/vereinsmeisterschaften")
    object Links : Destinations("verein/links")

    /* Rechtliches. */
    object Impressum : Destinations("impressum")

    /* Newsletter-An- und Abmeldung. */
    object NewsletterSubscribe : Destinations("newsletter/subscribe")
    object NewsletterConfirm : Destinations("newsletter/confirm")
    object NewsletterConfirmed : Destinations("newsletter/confirmed")
    object NewsletterUnsubscribe : Destinations("newsletter/unsubscribe")
    object NewsletterUnsubscribed : Destinations("newsletter/unsubscribed")

    /** Mitgliederbereich-Routen. */
    object Login : Destinations("login")
    object Register : Destinations("register")
    /**
     * Unlike the other routes, this one is written in camelCase, so links to it must match that
     * spelling exactly.
     */
    object PasswordReset : Destinations("passwordReset")
    object MemberArea : Destinations("intern")
    object Members : Destinations("intern/mitglieder")
    object MemberNews : Destinations("intern/news")
    object Qttr : Destinations("intern/qttr")
    object Profile : Destinations("intern/profil")
    object MemberApi : Destinations("intern/api")

    /* CMS-Routen. */
    object Cms : Destinations("cms")
    object CmsStartseite : Destinations("cms/startseite")
    object CmsSportbetrieb : Destinations("cms/sportbetrieb")
    object CmsVereinsmeisterschaften : Destinations("cms/vereinsmeisterschaften")
    object CmsInhalte : Destinations("cms/inhalte")
    object CmsMitgliederverwaltung : Destinations("cms/mitgliederverwaltung")
    object CmsNews : Destinations("cms/news")
    object CmsNewsletter : Destinations("cms/newsletter")
    object CmsBenutzer : Destinations("cms/benutzer")
    object CmsEinstellungen : Destinations("cms/einstellungen")
    object CmsPasswordResetDiagnostics : Destinations("cms/passwort-reset-diagnose")
    object CmsContactRequests : Destinations("cms/kontaktanfragen")
}
