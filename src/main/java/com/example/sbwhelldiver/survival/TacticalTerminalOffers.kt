/*
 * Holds a fixed catalogue of survival terminal offers and destroyer refills, built once when the
 * object is first used. Offers are written grouped by category through the private offer helper,
 * then merged into one cost-ordered list. Both lists also get maps keyed by id for lookup. Nothing
 * here changes after initialization.
 */
package com.example.sbwhelldiver.survival

/**
 * Survival-mode terminal offers and destroyer refills, with lookups by id.
 */
object TacticalTerminalOffers {
    /**
     * Declared before refills because object properties initialize top to bottom. If it were moved
     * below, refills would read it before it is set.
     */
    val destroyerCall = SampleCost(50, 15)

    /**
     * The first entry reuses the destroyerCall instance instead of building its own SampleCost.
     */
    val refills = listOf(
        DestroyerRefill("destroyer_call", 5, destroyerCall, 5),
        DestroyerRefill("destroyer_call_20", 20, SampleCost(200, 60, 1), 3),
        DestroyerRefill("destroyer_call_40", 40, SampleCost(400, 120, 5), 1)
    )
    /**
     * associateBy keeps the last entry for a repeated id, so a duplicate id would hide the earlier
     * refill from lookup while it stays in refills.
     */
    val refillsById = refills.associateBy { it.id }

    // Sorted by super sample cost, then rare, then common.
    val all: List<TerminalOffer> = listOf(
        // Orbital offers.
        offer(TerminalCategory.ORBITAL, "orbital_precision_strike", 50, 15),
        offer(TerminalCategory.ORBITAL, "orbital_smoke_strike", 65, 15),
        offer(TerminalCategory.ORBITAL, "orbital_ems_strike", 65, 15),
        offer(TerminalCategory.ORBITAL, "orbital_gas_strike", 75, 15),
        offer(TerminalCategory.ORBITAL, "orbital_gatling_barrage", 75, 15),
        offer(TerminalCategory.ORBITAL, "orbital_airburst_strike", 90, 15),
        offer(TerminalCategory.ORBITAL, "orbital_120mm_he_barrage", 125, 18, 5),
        offer(TerminalCategory.ORBITAL, "orbital_railcannon_strike", 110, 15, 5),
        offer(TerminalCategory.ORBITAL, "orbital_380mm_he_barrage", 150, 20, 5),
        offer(TerminalCategory.ORBITAL, "orbital_walking_barrage", 150, 20, 5),
        offer(TerminalCategory.ORBITAL, "orbital_napalm_barrage", 160, 22, 5),
        offer(TerminalCategory.ORBITAL, "orbital_laser", 180, 25, 5),

        // Eagle offers.
        offer(TerminalCategory.EAGLE, "eagle_strafing_run", 50, 15),
        offer(TerminalCategory.EAGLE, "eagle_smoke_strike", 50, 15),
        offer(TerminalCategory.EAGLE, "eagle_airstrike", 80, 15),
        offer(TerminalCategory.EAGLE, "eagle_cluster_bomb", 80, 15),
        offer(TerminalCategory.EAGLE, "eagle_napalm_airstrike", 110, 15, 5),
        offer(TerminalCategory.EAGLE, "eagle_gas_strike", 110, 15, 5),
        offer(TerminalCategory.EAGLE, "eagle_110mm_rocket_pods", 90, 15),
        offer(TerminalCategory.EAGLE, "eagle_500kg_bomb", 150, 20, 5),

        // Sentry offers.
        offer(TerminalCategory.SENTRY, "machine_gun_sentry", 50, 15),
        offer(TerminalCategory.SENTRY, "gatling_sentry", 75, 15),
        offer(TerminalCategory.SENTRY, "mortar_sentry", 75, 15),
        offer(TerminalCategory.SENTRY, "flame_sentry", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "gas_mortar_sentry", 90, 15),
        offer(TerminalCategory.SENTRY, "ems_mortar_sentry", 100, 15),
        offer(TerminalCategory.SENTRY, "tesla_tower", 100, 15),
        offer(TerminalCategory.SENTRY, "rocket_sentry", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "autocannon_sentry", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "laser_sentry", 90, 15),

        // Defense offers.
        offer(TerminalCategory.DEFENSE, "anti_personnel_minefield", 50, 15),
        offer(TerminalCategory.DEFENSE, "incendiary_minefield", 70, 15),
        offer(TerminalCategory.DEFENSE, "gas_minefield", 70, 15),
        offer(TerminalCategory.DEFENSE, "hmg_emplacement", 110, 15, 5),
        offer(TerminalCategory.DEFENSE, "shield_generator", 75, 15),
        offer(TerminalCategory.DEFENSE, "anti_tank_minefield", 70, 15),
        offer(TerminalCategory.DEFENSE, "anti_tank_emplacement", 150, 20, 5),
        offer(TerminalCategory.DEFENSE, "grenadier_battlement", 110, 15, 5)
    ).sortedWith(compareBy<TerminalOffer> { it.cost.superSample }.thenBy { it.cost.rare }.thenBy { it.cost.common })

    /**
     * all is sorted ascending, and sortedWith is stable. So eagle_110mm_rocket_pods (90, 15, 0)
     * comes before every super-sample offer such as orbital_railcannon_strike (110, 15, 5).
     * orbital_precision_strike stays ahead of its tie, eagle_strafing_run (50, 15, 0). As with
     * refillsById, a duplicate id would keep only the later offer here.
     */
    val byId = all.associateBy { it.id }

    /**
     * rare and superSample default to 0, so most offers pass only two numbers. The values go into
     * SampleCost in the order common, rare, superSample.
     */
    private fun offer(
        category: TerminalCategory,
        id: String,
        common: Int,
        rare: Int = 0,
        superSample: Int = 0
    ) = TerminalOffer(id, category, SampleCost(common, rare, superSample))
}
