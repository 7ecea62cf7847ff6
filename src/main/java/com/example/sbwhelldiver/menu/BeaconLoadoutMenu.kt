/*
 * A beacon's loadout: four slots of stratagem items, written back to the beacon as ids on every
 * change, beside the player's inventory with the beacon's own slot locked.
 */
package com.example.sbwhelldiver.menu

import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.Stratagems
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Built the same way on both sides; the client gets the hand from the enum the server wrote when
 * it opened the menu.
 */
class BeaconLoadoutMenu(id: Int, val inventory: Inventory, val hand: InteractionHand) :
    AbstractContainerMenu(ModMenus.BEACON_LOADOUT.get(), id) {

    /**
     * A main-hand beacon locks the selected hotbar slot (0 to 8). Inventory.SLOT_OFFHAND is 40,
     * outside the 36 slots added below, so an off-hand beacon locks none of them.
     */
    private val sourceSlot = if (hand == InteractionHand.MAIN_HAND) inventory.selected else Inventory.SLOT_OFFHAND
    /**
     * Captured once. stillValid compares against this exact stack, and every loadout change is
     * written to it.
     */
    val beacon: ItemStack = inventory.getItem(sourceSlot)

    /**
     * Every change rewrites the whole list from the four slots in order, skipping empty and
     * non-stratagem slots. Slots [A, empty, B, empty] save as [A, B] and come back in slots 0 and
     * 1.
     */
    private val loadout = object : SimpleContainer(SIZE) {
        override fun setChanged() =
            BeaconData.setLoadout(beacon, (0 until SIZE).mapNotNull { stratagemId(getItem(it).item) })
    }

    init {
        // Saved ids past the fourth are ignored, and an id with no registered item leaves its slot
        // empty. Each setItem fires setChanged, so if any id resolves, the beacon ends up holding
        // only the ids that did.
        BeaconData.loadout(beacon).take(SIZE).forEachIndexed { index, stratagem ->
            Registries.ITEM.get(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", stratagem))?.let { loadout.setItem(index, ItemStack(it)) }
        }
        // Four loadout slots in a row at x 53, 71, 89 and 107, y 20, that take only items
        // stratagemId accepts.
        for (index in 0 until SIZE) addSlot(object : Slot(loadout, index, 53 + index * 18, 20) {
            override fun mayPlace(stack: ItemStack) = stratagemId(stack.item) != null
        })
        // Indexes 0 to 8 are the hotbar at y 142. Indexes 9 to 35 fill rows at y 84, 102 and 120,
        // so index 9 sits at (8, 84).
        for (index in 0 until 36) addSlot(object : Slot(inventory, index, 8 + index % 9 * 18, if (index < 9) 142 else 66 + index / 9 * 18) {
            override fun mayPickup(player: Player) = index != sourceSlot
            override fun mayPlace(stack: ItemStack) = index != sourceSlot
        })
    }

    /**
     * The identity comparison closes the menu once the beacon's slot holds any other stack, even
     * an equal copy.
     */
    override fun stillValid(player: Player) = player.isAlive && inventory.getItem(sourceSlot) === beacon

    /**
     * Shift-clicking moves nothing.
     */
    override fun quickMoveStack(player: Player, index: Int): ItemStack = ItemStack.EMPTY

    companion object {
        const val SIZE = 4

        /** The stratagem an item of this mod carries, or null for any other item. */
        private fun stratagemId(item: Item) = Registries.ITEM.getKey(item)
            ?.takeIf { it.namespace == "sbw_helldiver" && it.path in Stratagems.byId }?.path
    }
}
