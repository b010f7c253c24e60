/*
 * Pairs one TrainingLocationDto with its list of TrainingTimeDto slots, both defaulting to empty.
 */
package de.valvitor.data

data class TrainingDto(
    val ort: TrainingLocationDto = TrainingLocationDto(),
    val zeiten: List<TrainingTimeDto> = emptyList(),
)
