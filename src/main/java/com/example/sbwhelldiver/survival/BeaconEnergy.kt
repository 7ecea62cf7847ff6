/*
 * A beacon's charge, kept on its stack.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.world.item.ItemStack

object BeaconEnergy {
    fun capacity() = 1000

    fun set(stack: ItemStack, energy: Int) = stack.tag.putInt("Energy", energy.coerceIn(0, capacity()))
}
