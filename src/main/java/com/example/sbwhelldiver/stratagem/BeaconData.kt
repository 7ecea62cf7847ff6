/*
 * What a beacon keeps on its stack: an identity made once, its loadout of stratagem ids, and the
 * stratagem selected by the last full code until it is cleared.
 */
package com.example.sbwhelldiver.stratagem

import net.minecraft.world.item.ItemStack
import java.util.UUID

object BeaconData {
    fun identity(stack: ItemStack): UUID {
        if (!stack.tag.hasUUID("Identity")) stack.tag.putUUID("Identity", UUID.randomUUID())
        return stack.tag.getUUID("Identity")
    }

    fun loadout(stack: ItemStack) = stack.tag.getString("Loadout").split(',').filter { it.isNotEmpty() }

    fun setLoadout(stack: ItemStack, ids: List<String>) = stack.tag.putString("Loadout", ids.joinToString(","))

    fun selected(stack: ItemStack) = Stratagems.byId[stack.tag.getString("Selected")]

    fun hasSelection(stack: ItemStack) = stack.tag.contains("Selected")

    fun activate(stack: ItemStack, stratagem: Stratagems.Stratagem) = stack.tag.putString("Selected", stratagem.id)

    fun clear(stack: ItemStack) = stack.tag.remove("Selected")
}
