/*
 * Every stratagem with its arrow code (0 up, 1 right, 2 down, 3 left), the commands a beacon's
 * loadout offers, and where stratagems may be called.
 */
package com.example.sbwhelldiver.stratagem

object Stratagems {
    data class Stratagem(val id: String, val code: List<Int>)

    private fun stratagem(id: String, vararg code: Int) = Stratagem(id, code.toList())

    val destroyerCall = stratagem("destroyer_call", 0, 2, 1, 3, 0)
    val eagleRearm = stratagem("eagle_rearm", 0, 0, 3, 0, 1)

    val all = listOf(
        destroyerCall, eagleRearm,
        stratagem("orbital_precision_strike", 1, 1, 0),
        stratagem("orbital_gas_strike", 1, 1, 2, 1),
        stratagem("orbital_ems_strike", 1, 1, 3, 2),
        stratagem("orbital_smoke_strike", 1, 1, 2, 0),
        stratagem("orbital_napalm_barrage", 1, 1, 2, 3, 1, 0),
        stratagem("orbital_120mm_he_barrage", 1, 1, 2, 3, 1, 2),
        stratagem("orbital_380mm_he_barrage", 1, 2, 0, 0, 3, 2, 2),
        stratagem("orbital_walking_barrage", 1, 2, 1, 2, 1, 2),
        stratagem("orbital_gatling_barrage", 1, 2, 3, 0, 0),
        stratagem("orbital_airburst_strike", 1, 1, 1),
        stratagem("orbital_railcannon_strike", 1, 0, 2, 2, 1),
        stratagem("orbital_laser", 1, 2, 0, 1, 2),
        stratagem("eagle_strafing_run", 0, 1, 1),
        stratagem("eagle_airstrike", 0, 1, 2, 1),
        stratagem("eagle_cluster_bomb", 0, 1, 2, 2, 1),
        stratagem("eagle_napalm_airstrike", 0, 1, 2, 0),
        stratagem("eagle_smoke_strike", 0, 1, 0, 2),
        stratagem("eagle_110mm_rocket_pods", 0, 1, 0, 3),
        stratagem("eagle_500kg_bomb", 0, 1, 2, 2, 2),
        stratagem("eagle_gas_strike", 0, 1, 2, 3),
        stratagem("machine_gun_sentry", 2, 0, 1, 1, 0),
        stratagem("gatling_sentry", 2, 0, 1, 3),
        stratagem("mortar_sentry", 2, 0, 1, 1, 2),
        stratagem("autocannon_sentry", 2, 0, 1, 0, 3, 0),
        stratagem("rocket_sentry", 2, 0, 1, 1, 3),
        stratagem("ems_mortar_sentry", 2, 0, 1, 2, 1),
        stratagem("flame_sentry", 2, 0, 1, 2, 0, 0),
        stratagem("gas_mortar_sentry", 2, 0, 1, 2, 3),
        stratagem("laser_sentry", 2, 0, 1, 2, 0, 1),
        stratagem("tesla_tower", 2, 0, 1, 0, 3, 1),
        stratagem("shield_generator", 2, 2, 3, 1, 3, 1),
        stratagem("hmg_emplacement", 2, 0, 3, 1, 1, 3),
        stratagem("anti_tank_emplacement", 2, 0, 3, 1, 1, 1),
        stratagem("grenadier_battlement", 2, 1, 2, 3, 1),
        stratagem("anti_personnel_minefield", 2, 3, 0, 1),
        stratagem("incendiary_minefield", 2, 3, 3, 2),
        stratagem("anti_tank_minefield", 2, 3, 0, 0),
        stratagem("gas_minefield", 2, 3, 3, 1)
    )
    val byId = all.associateBy { it.id }

    /** A destroyer has no sky to fire from in the Nether. */
    fun dimensionAllowed(dimension: String) = dimension != "minecraft:the_nether"

    /**
     * The loadout's stratagems, led by the destroyer call when any of them is an orbital, and
     * followed by the eagle rearm while eagles are equipped.
     */
    fun commands(loadout: List<String>, hasEquipped: Boolean): List<Stratagem> {
        val picked = loadout.mapNotNull(byId::get).distinct()
        val call = if (picked.any { it.id.startsWith("orbital_") }) listOf(destroyerCall) else emptyList()
        return call + picked + if (hasEquipped) listOf(eagleRearm) else emptyList()
    }

    /** The commands whose code starts with the arrows entered so far. */
    fun matching(commands: List<Stratagem>, prefix: List<Int>) = commands.filter { it.code.take(prefix.size) == prefix }
}
