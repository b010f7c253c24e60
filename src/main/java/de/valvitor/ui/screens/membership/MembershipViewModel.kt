/*
 * Holds the state of a membership application form and turns it into a request for the membership
 * repository. The screen reads `state` and calls `update` with every edited form, which swaps in
 * the new form and clears the errors of fields whose values changed. `submit` first validates
 * synchronously; only if no field fails does it launch a coroutine that marks the state as
 * sending. It then passes trimmed values to the repository and records either the returned PDF URI
 * and message or a generic error.
 */
package de.valvitor.ui.screens.membership

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.MembershipRequest
import de.valvitor.repositories.MembershipRepository
import de.valvitor.ui.components.isValidEmail
import de.valvitor.ui.components.isValidIsoDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MembershipViewModel @Inject constructor(private val repository: MembershipRepository) : ViewModel() {
    private val _state = MutableStateFlow(MembershipUiState())
    val state: StateFlow<MembershipUiState> = _state

    fun update(form: MembershipFormState) {
        // Subtracting the changed keys drops only the errors of edited fields: editing just the
        // email removes the "email" error while a pending "plz" error stays visible.
        _state.value = _state.value.copy(form = form, fieldErrors = _state.value.fieldErrors - changedKeys(_state.value.form, form), error = null)
    }

    fun submit() {
        val formState = _state.value.form
        val errors = validateFields(formState)
        if (errors.isNotEmpty()) {
            // Nothing is sent in this branch, and the `sending` flag is left untouched.
            _state.value = _state.value.copy(fieldErrors = errors, error = "Bitte prüfen Sie die markierten Felder.")
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(sending = true, message = null, error = null)
            // Validation ran on the raw values, while the request gets trimmed ones. Blank phone,
            // BIC and bank become null; other blank fields cannot reach here except through
            // validators that are not shown.
            repository.submit(
                MembershipRequest(
                    vorname = formState.vorname.trim(),
                    nachname = formState.nachname.trim(),
                    strasse = formState.strasse.trim(),
                    plz = formState.plz.trim(),
                    ort = formState.ort.trim(),
                    geburtsdatum = formState.geburtsdatum.trim(),
                    email = formState.email.trim(),
                    telefon_mobil = formState.telefon.trim().ifBlank { null },
                    mitgliedschaftsart = formState.art,
                    lastschrift_erlaubt = formState.lastschrift,
                    kontoinhaber = formState.kontoinhaber.trim(),
                    iban = formState.iban.trim(),
                    bic = formState.bic.trim().ifBlank { null },
                    bank = formState.bank.trim().ifBlank { null },
                    datenschutz_einverstanden = formState.datenschutz,
                    satzung_anerkannt = formState.satzung
                )
            ).onSuccess {
                // Field errors are cleared because the accepted form has none left to show.
                _state.value = _state.value.copy(sending = false, pdfUri = it.uri, message = it.message, fieldErrors = emptyMap())
            }.onFailure {
                // The sending flag must be reset on failure too, otherwise the screen stays in its
                // busy state.
                _state.value = _state.value.copy(sending = false, error = "Beitrittsformular konnte nicht erstellt werden.")
            }
        }
    }

    /**
     * Maps each failing field's key to its message, and an empty map means the form may be sent.
     * The keys must match those in `changedKeys` so that `update` can clear them.
     */
    private fun validateFields(form: MembershipFormState): Map<String, String> = buildMap {
        if (form.vorname.isBlank()) put("vorname", "Bitte geben Sie den Vornamen ein.")
        if (form.nachname.isBlank()) put("nachname", "Bitte geben Sie den Nachnamen ein.")
        if (form.strasse.isBlank()) put("strasse", "Bitte geben Sie Straße und Hausnummer ein.")
        // `matches` needs the whole untrimmed string to be five digits, so " 12345" and "1234"
        // both fail.
        if (!Regex("""\d{5}""").matches(form.plz)) put("plz", "Bitte eine gültige fünfstellige PLZ eingeben.")
        if (form.ort.isBlank()) put("ort", "Bitte geben Sie den Wohnort ein.")
        if (!isValidIsoDate(form.geburtsdatum)) put("geburtsdatum", "Bitte verwenden Sie das Format JJJJ-MM-TT.")
        if (!isValidEmail(form.email)) put("email", "Bitte eine gültige E-Mail-Adresse eingeben.")
        if (form.kontoinhaber.isBlank()) put("kontoinhaber", "Bitte geben Sie den Kontoinhaber ein.")
        val iban = form.iban.filterNot { it.isWhitespace() }
        // Only the length is checked after whitespace is removed: "DE12 3456 7890 12" leaves 14
        // characters and is rejected.
        if (iban.length < 15) put("iban", "Bitte geben Sie eine gültige IBAN ein.")
        if (!form.lastschrift) put("lastschrift", "Das SEPA-Lastschriftmandat ist erforderlich.")
        if (!form.datenschutz) put("datenschutz", "Die Datenschutzeinwilligung ist erforderlich.")
        if (!form.satzung) put("satzung", "Die Anerkennung der Satzung ist erforderlich.")
    }

    /**
     * Collects the keys of fields whose values differ between the two forms, using the same key
     * names as `validateFields`.
     */
    private fun changedKeys(old: MembershipFormState, new: MembershipFormState) = buildSet {
        if (old.vorname != new.vorname) add("vorname"); if (old.nachname != new.nachname) add("nachname")
        if (old.strasse != new.strasse) add("strasse"); if (old.plz != new.plz) add("plz"); if (old.ort != new.ort) add("ort")
        if (old.geburtsdatum != new.geburtsdatum) add("geburtsdatum"); if (old.email != new.email) add("email")
        if (old.kontoinhaber != new.kontoinhaber) add("kontoinhaber"); if (old.iban != new.iban) add("iban")
        if (old.lastschrift != new.lastschrift) add("lastschrift"); if (old.datenschutz != new.datenschutz) add("datenschutz")
        if (old.satzung != new.satzung) add("satzung")
    }
}
