/*
 * Loads the mod through the example host and checks the main creative tab. The tab must list every
 * sbw_helldiver item exactly once, start with nine items in a fixed order, end with the minefield,
 * and show the beacon charged to full capacity.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.init.ModCreativeTabs
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.survival.BeaconEnergy
import examplehost.ExampleHost
import net.minecraft.core.registries.Registries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ModLoadTest {
    @Test
    fun `loading registers the items and the tab lists them in order with the beacon charged`() {
        ExampleHost
        val tab = ModCreativeTabs.MAIN.get().displayItems()
        val ours = Registries.ITEM.entries.filterKeys { it.namespace == "sbw_helldiver" }.values
        // Equal sets together with equal sizes mean each item is listed once and none is missing.
        assertEquals(ours.toSet(), tab.map { it.item }.toSet())
        assertEquals(ours.size, tab.size)
        assertEquals(listOf(ModItems.TACTICAL_TERMINAL, ModItems.SAMPLE_CONTAINER, ModItems.COMMON_SAMPLE, ModItems.RARE_SAMPLE,
            ModItems.SUPER_SAMPLE, ModItems.BIOPROCESSOR_CONTAINER, ModItems.REFINERY_CONTAINER, ModItems.BEACON,
            ModItems.ORBITAL_GAS_STRIKE).map { it.get() }, tab.take(9).map { it.item })
        assertEquals(ModItems.ANTI_TANK_MINEFIELD.get(), tab.last().item)
        // tab[7] is the beacon, eighth in the order above; its stack tag must hold the full
        // capacity as Energy.
        assertEquals(BeaconEnergy.capacity(), tab[7].tag.getInt("Energy"))
    }
}
