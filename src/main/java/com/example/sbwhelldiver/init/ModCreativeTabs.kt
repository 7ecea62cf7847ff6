/*
 * Registers one creative-mode tab in the "sbw_helldiver" namespace through a NeoForge
 * DeferredRegister, which builds the tab only when the register's registry event fires. The tab
 * has a translated title, a beacon icon and a fixed item list. Items are pushed to the output in
 * source order, and that order is the order shown in the tab. Every entry resolves its item holder
 * inside lambdas, so nothing here touches ModItems until the game asks for the icon or the
 * contents. TABS has to be attached to the mod event bus before MAIN.get() can return a value.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.survival.BeaconEnergy
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object ModCreativeTabs {
    /**
     * Entries added here are held as pending registrations and created together when the
     * creative-tab registry event fires.
     */
    val TABS: DeferredRegister<CreativeModeTab> =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "sbw_helldiver")

    /**
     * The name "main" joined with the namespace gives the id sbw_helldiver:main; the lambda's
     * argument is ignored because the builder needs nothing from it.
     */
    val MAIN: DeferredHolder<CreativeModeTab, CreativeModeTab> = TABS.register("main") { _ ->
        CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.sbw_helldiver.main"))
            .icon { ItemStack(ModItems.BEACON.get()) }
            .displayItems { _, output ->
                output.accept(ModItems.TACTICAL_TERMINAL.get())
                // The tactical terminal comes first, then sample storage, the three sample kinds
                // and the processing containers.
                output.accept(ModItems.SAMPLE_CONTAINER.get())
                output.accept(ModItems.COMMON_SAMPLE.get())
                output.accept(ModItems.RARE_SAMPLE.get())
                output.accept(ModItems.SUPER_SAMPLE.get())
                output.accept(ModItems.BIOPROCESSOR_CONTAINER.get())
                output.accept(ModItems.REFINERY_CONTAINER.get())
                // The beacon is listed fully charged.
                output.accept(ItemStack(ModItems.BEACON.get()).also { BeaconEnergy.set(it, BeaconEnergy.capacity()) })
                // The orbital strikes run from here through the precision strike.
                output.accept(ModItems.ORBITAL_GAS_STRIKE.get())
                output.accept(ModItems.ORBITAL_EMS_STRIKE.get())
                output.accept(ModItems.ORBITAL_SMOKE_STRIKE.get())
                output.accept(ModItems.ORBITAL_NAPALM_BARRAGE.get())
                output.accept(ModItems.ORBITAL_120MM_BARRAGE.get())
                output.accept(ModItems.ORBITAL_380MM_BARRAGE.get())
                output.accept(ModItems.ORBITAL_WALKING_BARRAGE.get())
                output.accept(ModItems.ORBITAL_GATLING_BARRAGE.get())
                output.accept(ModItems.ORBITAL_AIRBURST_STRIKE.get())
                output.accept(ModItems.ORBITAL_RAILCANNON_STRIKE.get())
                output.accept(ModItems.ORBITAL_LASER.get())
                output.accept(ModItems.ORBITAL_PRECISION_STRIKE.get())
                // The Eagle strikes form one contiguous block after the orbitals.
                output.accept(ModItems.EAGLE_CLUSTER_BOMB.get())
                output.accept(ModItems.EAGLE_110MM_ROCKET_PODS.get())
                output.accept(ModItems.EAGLE_500KG_BOMB.get())
                output.accept(ModItems.EAGLE_NAPALM.get())
                output.accept(ModItems.EAGLE_GAS.get())
                output.accept(ModItems.EAGLE_SMOKE.get())
                output.accept(ModItems.EAGLE_AIRSTRIKE.get())
                output.accept(ModItems.EAGLE_STRAFING_RUN.get())
                // The shield generator and the fixed emplacements come before the sentries.
                output.accept(ModItems.SHIELD_GENERATOR.get())
                output.accept(ModItems.GRENADIER_BATTLEMENT.get())
                output.accept(ModItems.HMG_EMPLACEMENT.get())
                output.accept(ModItems.ANTI_TANK_EMPLACEMENT.get())
                // The sentries run from here through the tesla tower.
                output.accept(ModItems.MACHINE_GUN_SENTRY.get())
                output.accept(ModItems.GATLING_SENTRY.get())
                output.accept(ModItems.ROCKET_SENTRY.get())
                output.accept(ModItems.AUTOCANNON_SENTRY.get())
                output.accept(ModItems.MORTAR_SENTRY.get())
                output.accept(ModItems.GAS_MORTAR_SENTRY.get())
                output.accept(ModItems.EMS_MORTAR_SENTRY.get())
                output.accept(ModItems.FLAME_SENTRY.get())
                output.accept(ModItems.LASER_SENTRY.get())
                output.accept(ModItems.TESLA_TOWER.get())
                // The four minefield variants close the list.
                output.accept(ModItems.ANTI_PERSONNEL_MINEFIELD.get())
                output.accept(ModItems.INCENDIARY_MINEFIELD.get())
                output.accept(ModItems.GAS_MINEFIELD.get())
                output.accept(ModItems.ANTI_TANK_MINEFIELD.get())
            }
            .build()
    }
}
