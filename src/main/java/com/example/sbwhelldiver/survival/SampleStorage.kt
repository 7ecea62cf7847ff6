/*
 * What a sample container holds, kept on its stack: an identity made once, a count for each sample
 * kind (0 common, 1 rare, 2 super) and whether it collects on its own.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.init.ModItems
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import java.util.UUID

object SampleStorage {
    private val kinds = listOf(ModItems.COMMON_SAMPLE, ModItems.RARE_SAMPLE, ModItems.SUPER_SAMPLE)

    fun type(kind: Int): Item = kinds[kind].get()

    /** The kind of a sample item, or -1 for any other item. */
    fun index(item: Item) = kinds.indexOfFirst { it.get() === item }

    fun isContainer(stack: ItemStack) = stack.item is SampleContainerItem

    fun identity(stack: ItemStack): UUID {
        if (!stack.tag.hasUUID("Identity")) stack.tag.putUUID("Identity", UUID.randomUUID())
        return stack.tag.getUUID("Identity")
    }

    fun automatic(stack: ItemStack) = stack.tag.getBoolean("Automatic")

    /** Switches automatic collection and gives the new setting. */
    fun toggle(stack: ItemStack) = (!automatic(stack)).also { stack.tag.putBoolean("Automatic", it) }

    fun count(stack: ItemStack, kind: Int) = stack.tag.getInt("Samples$kind")

    private fun setCount(stack: ItemStack, kind: Int, count: Int) = stack.tag.putInt("Samples$kind", count)

    /** Moves every sample of every kind from the inventory into the container. */
    fun collect(player: Player, stack: ItemStack) = kinds.indices.forEach { deposit(player, stack, it) }

    /** Moves every sample of one kind from the inventory into the container. */
    fun deposit(player: Player, stack: ItemStack, kind: Int) {
        val inventory = player.inventory
        for (slot in 0 until inventory.containerSize) {
            val item = inventory.getItem(slot)
            if (item.isEmpty || index(item.item) != kind) continue
            setCount(stack, kind, count(stack, kind) + item.count)
            inventory.setItem(slot, ItemStack.EMPTY)
        }
        inventory.setChanged()
    }

    /** Gives back up to amount samples of a kind, as many as the container holds and the inventory has room for. */
    fun withdraw(player: Player, stack: ItemStack, kind: Int, amount: Int) {
        val given = ItemStack(type(kind), minOf(amount, count(stack, kind)))
        val wanted = given.count
        player.inventory.add(given)
        setCount(stack, kind, count(stack, kind) - (wanted - given.count))
        player.inventory.setChanged()
    }

    /**
     * Takes a cost from the sample containers in the player's inventory, the first ones first.
     * Nothing is taken when they hold too little of any kind.
     */
    fun spend(player: Player, cost: SampleCost): Boolean {
        val containers = (0 until player.inventory.containerSize).map(player.inventory::getItem).filter(::isContainer)
        val needs = listOf(cost.common, cost.rare, cost.superSample)
        if (needs.indices.any { kind -> containers.sumOf { count(it, kind) } < needs[kind] }) return false
        needs.forEachIndexed { kind, need ->
            var left = need
            for (container in containers) {
                val taken = minOf(left, count(container, kind))
                setCount(container, kind, count(container, kind) - taken)
                left -= taken
            }
        }
        return true
    }
}
