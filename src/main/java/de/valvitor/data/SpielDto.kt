package de.valvitor.data

import com.squareup.moshi.Json

// Spiel DTO; die JSON-Feldnamen sind großgeschrieben
data class SpielDto(
    @Json(name = "Termin")
    val termin: String = "",
    
    @Json(name = "HeimMannschaft")
    val heimMannschaft: String = "",
    
    @Json(name = "GastMannschaft")
    val gastMannschaft: String = "",
    
    @Json(name = "HeimMannschaftAltersklasse")
    val heimAltersklasse: String = "",
    
    @Json(name = "GastMannschaftAltersklasse")
    val gastAltersklasse: String = "",
    
    @Json(name = "Altersklasse")
    val altersklasse: String = "",
    
    @Json(name = "Liga")
    val liga: String = "",
    
    @Json(name = "Staffel")
    val staffel: String = "",
    
    @Json(name = "Runde")
    val runde: String? = null,
    
    @Json(name = "SpieleHeim")
    val spieleHeim: String = "",
    
    @Json(name = "SpieleGast")
    val spieleGast: String = ""
)
