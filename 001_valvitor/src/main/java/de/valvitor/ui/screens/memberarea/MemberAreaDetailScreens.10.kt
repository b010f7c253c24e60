package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.LocalDate

// -------- helpers --------

private fun isMinor(birthdate: String?): Boolean {
  // Missing or unparseable birthdate counts as not a minor.
  val b = parseBirthdate(birthdate) ?: return false
  val today = LocalDate.now()
  // Whole-year age: subtract one when this year's birthday (month/day) hasn't come yet. Born
  // 2010-06-15, today 2028-06-14 gives 2028-2010=18, minus 1 = 17, so still a minor.
  var years = today.year - b.year
  if (today.monthValue < b.monthValue || (today.monthValue == b.monthValue && today.dayOfMonth < b.dayOfMonth)) {
    years -= 1
  }
  return years < 18
}

private fun parseBirthdate(s: String?): LocalDate? {
  val v = (s ?: "").trim()
  if (v.isBlank()) return null
  return try {
    // A bare four-digit year is treated as January 1 of that year; anything else must be ISO
    // yyyy-mm-dd or parsing fails and null is returned.
    if (v.matches(Regex("""^\d{4}$"""))) LocalDate.of(v.toInt(), 1, 1) else LocalDate.parse(v)
  } catch (_: Exception) {
    null
  }
}

@Composable
private fun ErrorCard(text: String, onClick: () -> Unit) {
  Surface(shape = RoundedCornerShape(12.dp), color = Color(0xFFFEE2E2)) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Text(text, color = Color(0xFF991B1B))
      Button(onClick = onClick) { Text("Neu laden") }
    }
  }
}

private fun normalizeToIso(srcRaw: String?): String? {
  val s = (srcRaw ?: "").trim()
  // Starts with a year: only ISO yyyy-mm-dd actually parses
  if (s.matches(Regex("""^\d{4}[-./].*"""))) {
    try {
      val d = LocalDate.parse(s)
      return "%04d-%02d-%02d".format(d.year, d.monthValue, d.dayOfMonth)
    } catch (_: Exception) {}
  }
  // mm-dd or mm/dd
  Regex("""^(\d{1,2})[-/](\d{1,2})$""").find(s)?.let {
    // Slash or dash without a year is read month first: "3/7" becomes "03-07".
    val m = it.groupValues[1].toInt()
    val d = it.groupValues[2].toInt()
    return "%02d-%02d".format(m, d)
  }
  // dd.mm.yyyy or dd.mm.
  Regex("""^(\d{1,2})\.(\d{1,2})(?:\.(\d{2,4}))?$""").find(s)?.let {
    // Dotted input is read day first: "7.3.2001" becomes "2001-03-07", "7.3." becomes "03-07". A
    // two-digit year is padded as is, so "01" gives year 0001.
    val d = it.groupValues[1].toInt()
    val m = it.groupValues[2].toInt()
    val y = it.groupValues[3]
    // Numbers are not range-checked here, so "13/40" still yields "13-40".
    return if (y.isNotBlank()) "%04d-%02d-%02d".format(y.toInt(), m, d)
    else "%02d-%02d".format(m, d)
  }
  return null
}

private fun formatDayMonth(srcRaw: String?): String? {
  val s = (srcRaw ?: "").trim()
  if (s.matches(Regex("""^\d{4}[-./].*"""))) {
    try {
      val d = LocalDate.parse(s)
      return "%02d.%02d.".format(d.dayOfMonth, d.monthValue)
    } catch (_: Exception) {}
  }
  // mm-dd or mm/dd
  Regex("""^(\d{1,2})[-/](\d{1,2})$""").find(s)?.let {
    val month = it.groupValues[1].toInt()
    val day = it.groupValues[2].toInt()
    return try {
      "%02d.%02d.".format(day, month)
    } catch (_: Exception) {
      null
    }
  }
  Regex("""^(\d{1,2})\.(\d{1,2})(?:\.(\d{2,4}))?$""").find(s)?.let {
    val day = it.groupValues[1].toInt()
    val month = it.groupValues[2].toInt()
    return try {
      "%02d.%02d.".format(day, month)
    } catch (_: Exception) {
      null
    }
  }
  // Last resort: the first two 1–2 digit groups split by non-digits, read day then month.
  Regex("""(\d{1,2})\D+(\d{1,2})""").find(s)?.let {
    val day = it.groupValues[1].toInt()
    val month = it.groupValues[2].toInt()
    return try {
      "%02d.%02d.".format(day, month)
    } catch (_: Exception) {
      null
    }
  }
  // No pattern matched, including blank input.
  return null
}
