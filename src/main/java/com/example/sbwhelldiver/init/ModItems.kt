/*
 * The mod's items, created when the item registry event fires. Stratagem items are plain items
 * named after the stratagem they carry, which a beacon's loadout takes and the terminal sells.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.survival.SampleContainerItem
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Every holder here resolves only after the item registry has been filled through ITEMS, which
 * HelldiverMod registers on the mod bus.
 */
object ModItems {
    val ITEMS: DeferredRegister<Item> = DeferredRegister.create(Registries.ITEM, "sbw_helldiver")

    /**
     * A stack size of one keeps one beacon per stack, so the identity BeaconData gives a stack
     * belongs to a single beacon.
     */
    val BEACON = ITEMS.register("stratagem_beacon") { BeaconItem(Item.Properties().stacksTo(1)) }
    /**
     * ModBlocks.TACTICAL_TERMINAL.get() is read inside the supplier. That works because NeoForge
     * fills the block registry before the item registry; reading it outside the supplier would
     * fail.
     */
    val TACTICAL_TERMINAL = ITEMS.register("tactical_terminal") { BlockItem(ModBlocks.TACTICAL_TERMINAL.get(), Item.Properties()) }
    /**
     * The sample container does not stack.
     */
    val SAMPLE_CONTAINER = ITEMS.register("sample_container") { SampleContainerItem(Item.Properties().stacksTo(1)) }
    /**
     * Sample items use default properties, so they stack to the default limit.
     */
    val COMMON_SAMPLE = plain("common_sample")
    val RARE_SAMPLE = plain("rare_sample")
    val SUPER_SAMPLE = plain("super_sample")
    /**
     * The bioprocessor and refinery containers are plain items that do not stack.
     */
    val BIOPROCESSOR_CONTAINER = ITEMS.register("bioprocessor_container") { Item(Item.Properties().stacksTo(1)) }
    val REFINERY_CONTAINER = ITEMS.register("refinery_container") { Item(Item.Properties().stacksTo(1)) }

    /**
     * The registry name must be the stratagem id. The beacon loadout slots only accept items whose
     * path is a key of Stratagems.byId, and the terminal looks an item up by the offer's id.
     */
    val ORBITAL_GAS_STRIKE = stratagem("orbital_gas_strike")
    val ORBITAL_EMS_STRIKE = stratagem("orbital_ems_strike")
    val ORBITAL_SMOKE_STRIKE = stratagem("orbital_smoke_strike")
    val ORBITAL_NAPALM_BARRAGE = stratagem("orbital_napalm_barrage")
    val ORBITAL_120MM_BARRAGE = stratagem("orbital_120mm_he_barrage")
    val ORBITAL_380MM_BARRAGE = stratagem("orbital_380mm_he_barrage")
    val ORBITAL_WALKING_BARRAGE = stratagem("orbital_walking_barrage")
    val ORBITAL_GATLING_BARRAGE = stratagem("orbital_gatling_barrage")
    val ORBITAL_AIRBURST_STRIKE = stratagem("orbital_airburst_strike")
    val ORBITAL_RAILCANNON_STRIKE = stratagem("orbital_railcannon_strike")
    val ORBITAL_LASER = stratagem("orbital_laser")
    val ORBITAL_PRECISION_STRIKE = stratagem("orbital_precision_strike")
    val EAGLE_CLUSTER_BOMB = stratagem("eagle_cluster_bomb")
    val EAGLE_110MM_ROCKET_PODS = stratagem("eagle_110mm_rocket_pods")
    val EAGLE_500KG_BOMB = stratagem("eagle_500kg_bomb")
    val EAGLE_NAPALM = stratagem("eagle_napalm_airstrike")
    val EAGLE_GAS = stratagem("eagle_gas_strike")
    val EAGLE_SMOKE = stratagem("eagle_smoke_strike")
    val EAGLE_AIRSTRIKE = stratagem("eagle_airstrike")
    val EAGLE_STRAFING_RUN = stratagem("eagle_strafing_run")
    val SHIELD_GENERATOR = stratagem("shield_generator")
    val GRENADIER_BATTLEMENT = stratagem("grenadier_battlement")
    val HMG_EMPLACEMENT = stratagem("hmg_emplacement")
    val ANTI_TANK_EMPLACEMENT = stratagem("anti_tank_emplacement")
    val MACHINE_GUN_SENTRY = stratagem("machine_gun_sentry")
    val GATLING_SENTRY = stratagem("gatling_sentry")
    val ROCKET_SENTRY = stratagem("rocket_sentry")
    val AUTOCANNON_SENTRY = stratagem("autocannon_sentry")
    val MORTAR_SENTRY = stratagem("mortar_sentry")
    val GAS_MORTAR_SENTRY = stratagem("gas_mortar_sentry")
    val EMS_MORTAR_SENTRY = stratagem("ems_mortar_sentry")
    val FLAME_SENTRY = stratagem("flame_sentry")
    val LASER_SENTRY = stratagem("laser_sentry")
    val TESLA_TOWER = stratagem("tesla_tower")
    val ANTI_PERSONNEL_MINEFIELD = stratagem("anti_personnel_minefield")
    val INCENDIARY_MINEFIELD = stratagem("incendiary_minefield")
    val GAS_MINEFIELD = stratagem("gas_minefield")
    val ANTI_TANK_MINEFIELD = stratagem("anti_tank_minefield")

    /**
     * Registers an item with default properties under the given name.
     */
    private fun plain(name: String) = ITEMS.register(name) { Item(Item.Properties()) }

    /**
     * Stratagem items do not stack, and the id passed in becomes the item's registry path.
     */
    private fun stratagem(id: String) = ITEMS.register(id) { Item(Item.Properties().stacksTo(1)) }
}
