/*
 * Entity types. Every type but the machine container and the equipment beacon is a StratagemEntity,
 * whose behaviour once thrown or fired is not part of this mod yet.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.survival.EquipmentDeploymentBeaconEntity
import com.example.sbwhelldiver.survival.MachineContainerEntity
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.neoforged.neoforge.registries.DeferredRegister

/** A plain entity that only exists, is saved and is drawn. */
class StratagemEntity(type: EntityType<*>, level: Level) : Entity(type, level)

/**
 * Each property holds a deferred holder under its name in the mod's namespace. The type itself
 * only exists once the entity type registry has been filled.
 */
object ModEntities {
    /**
     * HelldiverMod registers this on the mod bus; without that call, none of the holders below
     * would resolve.
     */
    val ENTITIES: DeferredRegister<EntityType<*>> = DeferredRegister.create(Registries.ENTITY_TYPE, "sbw_helldiver")

    /**
     * These two use their own entity classes, while every other type below goes through plain and
     * shares StratagemEntity.
     */
    val MACHINE_CONTAINER = entity("machine_container", ::MachineContainerEntity)
    val EQUIPMENT_BEACON = entity("equipment_beacon", ::EquipmentDeploymentBeaconEntity)
    /**
     * All plain types share one entity class, so the registered type is the only thing that tells
     * them apart, for example when renderers are picked.
     */
    val PLAYER_HELLPOD = plain("player_hellpod")
    val EAGLE = plain("eagle")
    val ORBITAL_FIELD_SHELL = plain("orbital_field_shell")
    val ORBITAL_NAPALM_SHELL = plain("orbital_napalm_shell")
    val ORBITAL_120_SHELL = plain("orbital_120_shell")
    val ORBITAL_AIRBURST_SHELL = plain("orbital_airburst_shell")
    val ORBITAL_AIRBURST_BOMBLET = plain("orbital_airburst_bomblet")
    val ORBITAL_GATLING_ROUND = plain("orbital_gatling_round")
    val ORBITAL_RAILCANNON_SHELL = plain("orbital_railcannon_shell")
    val ORBITAL_SHELL = plain("orbital_shell")
    val EAGLE_NAPALM_BOMB = plain("eagle_napalm_bomb")
    val EAGLE_GAS_BOMB = plain("eagle_gas_bomb")
    val EAGLE_SMOKE_BOMB = plain("eagle_smoke_bomb")
    val EAGLE_BOMB = plain("eagle_bomb")
    val EAGLE_CLUSTER_BOMB = plain("eagle_cluster_bomb")
    val EAGLE_CLUSTER_BOMBLET = plain("eagle_cluster_bomblet")
    val EAGLE_110MM_ROCKET = plain("eagle_110mm_rocket")
    val EAGLE_500KG_BOMB = plain("eagle_500kg_bomb")
    val EAGLE_CANNON_ROUND = plain("eagle_cannon_round")
    val SHIELD_GENERATOR = plain("shield_generator")
    val GRENADIER_BATTLEMENT = plain("grenadier_battlement")
    val GRENADIER_GRENADE = plain("grenadier_grenade")
    val GRENADIER_WALL_PANEL = plain("grenadier_wall_panel")
    val ANTI_TANK_EMPLACEMENT = plain("anti_tank_emplacement")
    val ANTI_TANK_EMPLACEMENT_SHELL = plain("anti_tank_emplacement_shell")
    val HMG_EMPLACEMENT = plain("hmg_emplacement")
    val MACHINE_GUN_SENTRY = plain("machine_gun_sentry")
    val GATLING_SENTRY = plain("gatling_sentry")
    val SUPPLY_HELLPOD = plain("supply_hellpod")
    val ROCKET_SENTRY = plain("rocket_sentry")
    val AUTOCANNON_SENTRY = plain("autocannon_sentry")
    val MORTAR_SENTRY = plain("mortar_sentry")
    val MORTAR_SHELL = plain("mortar_shell")
    val GAS_MORTAR_SENTRY = plain("gas_mortar_sentry")
    val EMS_MORTAR_SENTRY = plain("ems_mortar_sentry")
    val FLAME_SENTRY = plain("flame_sentry")
    val LASER_SENTRY = plain("laser_sentry")
    val TESLA_TOWER = plain("tesla_tower")
    val GROUND_FIRE = plain("ground_fire")
    val GAS_MORTAR_SHELL = plain("gas_mortar_shell")
    val EMS_MORTAR_SHELL = plain("ems_mortar_shell")
    val MORTAR_FIELD = plain("mortar_field")
    val ANTI_PERSONNEL_MINEFIELD = plain("anti_personnel_minefield")
    val ANTI_PERSONNEL_MINE = plain("anti_personnel_mine")
    val INCENDIARY_MINE = plain("incendiary_mine")
    val GAS_MINE = plain("gas_mine")
    val ANTI_TANK_MINE = plain("anti_tank_mine")
    val ANTI_TANK_MINEFIELD = plain("anti_tank_minefield")
    val INCENDIARY_MINEFIELD = plain("incendiary_minefield")
    val GAS_MINEFIELD = plain("gas_minefield")
    val HELLPOD_CAP = plain("hellpod_cap")
    val SENTRY_BULLET = plain("sentry_bullet")
    val SENTRY_ROCKET = plain("sentry_rocket")
    val SENTRY_CANNON_SHELL = plain("sentry_cannon_shell")
    val STRATAGEM_BEACON = plain("stratagem_beacon")
    val ORBITAL_LASER = plain("orbital_laser")
    val STRATAGEM_MARKER = plain("stratagem_marker")

    /**
     * Registers a supplier that builds an EntityType from the factory. DeferredRegister runs it
     * when the registry is filled, not when the property is read. T ties the type to the entity
     * class the factory makes.
     */
    private fun <T : Entity> entity(name: String, factory: (EntityType<T>, Level) -> T) = ENTITIES.register(name) { EntityType(factory) }

    /**
     * Passes the StratagemEntity constructor as the factory, so T is inferred as StratagemEntity.
     */
    private fun plain(name: String) = entity(name, ::StratagemEntity)
}
