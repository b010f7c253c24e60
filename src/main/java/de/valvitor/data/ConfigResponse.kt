/*
 * Bundles the training, trainer, membership tier, verein, vorstand, website, seiten and homepage
 * settings in one value.
 */
package de.valvitor.data

/**
 * Every property has a default, so ConfigResponse() takes no arguments.
 */
data class ConfigResponse(
    val training: TrainingDto = TrainingDto(),
    val trainer: List<TrainerDto> = emptyList(),
    val mitgliedschaft: List<MembershipTierDto> = emptyList(),
    val verein: VereinDto = VereinDto(),
    val vorstand: VorstandDto = VorstandDto(),
    val website: WebsiteDto = WebsiteDto(),
    val seiten: SeitenDto = SeitenDto(),
    val homepage: HomepageDto = HomepageDto(),
)
