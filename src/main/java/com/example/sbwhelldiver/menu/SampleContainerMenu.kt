/*
 * A server-side menu opened from a sample container held in either hand. It mirrors the player's
 * 36 inventory slots, plus the offhand slot when that hand is the source. It blocks pickup,
 * placement and hotbar-key swaps on the container's own slot. Button ids pack a sample kind and an
 * operation into one number; clickMenuButton decodes them and passes them to SampleStorage.
 * Shift-click deposits the clicked sample kind. Both paths first require stillValid, which ties
 * the menu to the exact stack object present when it opened.
 */
package com.example.sbwhelldiver.menu

import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.survival.SampleStorage
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

/** Menu for a sample container held in a hand; shows the player inventory, with the container's own slot locked. */
class SampleContainerMenu(id: Int, val inventory: Inventory, val hand: InteractionHand) :
    AbstractContainerMenu(ModMenus.SAMPLE_CONTAINER.get(), id) {

    // Selected hotbar slot for the main hand, otherwise the offhand slot.
    internal val sourceSlot = if (hand == InteractionHand.MAIN_HAND) inventory.selected else Inventory.SLOT_OFFHAND

    /**
     * This is the stack object captured at construction. stillValid compares it by identity, so
     * replacing the stack in that slot invalidates the menu.
     */
    private val opened = inventory.getItem(sourceSlot)
    val container: ItemStack get() = inventory.getItem(sourceSlot)

    private fun playerSlot(index: Int, x: Int, y: Int): Slot = object : Slot(inventory, index, x, y) {
        override fun mayPickup(player: Player) = index != sourceSlot
        override fun mayPlace(stack: ItemStack) = index != sourceSlot
    }

    init {
        // Main inventory indices 9..35 are laid out in rows 18 pixels apart. For example, row 1,
        // col 2 gives index 20 at (44, 142).
        for (row in 0..2) for (col in 0..8) addSlot(playerSlot(9 + row * 9 + col, 8 + col * 18, 124 + row * 18))
        for (col in 0..8) addSlot(playerSlot(col, 8 + col * 18, 182))
        // The offhand slot is added only when it holds the source, and it is placed off-screen so
        // it is never drawn.
        if (sourceSlot == Inventory.SLOT_OFFHAND) addSlot(playerSlot(Inventory.SLOT_OFFHAND, -1000, -1000))
    }

    override fun stillValid(player: Player) = player.isAlive && container === opened &&
        SampleStorage.isContainer(container)

    override fun clicked(slotId: Int, button: Int, type: ClickType, player: Player) {
        // For SWAP clicks the button is the inventory index being exchanged, so pressing the key
        // for the source slot is ignored.
        if (type == ClickType.SWAP && button == sourceSlot) return
        super.clicked(slotId, button, type, player)
    }

    /** id = kind * 4 + op: 0 deposits, 1 withdraws one, 2 withdraws 64, 3 withdraws up to 2304. */
    override fun clickMenuButton(player: Player, id: Int): Boolean {
        if (player.level().isClientSide || !stillValid(player) || id !in 0 until 12) return false
        val kind = id / 4
        // For example, id 6 gives kind 1 and op 2, which withdraws 64.
        when (id % 4) {
            0 -> SampleStorage.deposit(player, container, kind)
            1 -> SampleStorage.withdraw(player, container, kind, 1)
            2 -> SampleStorage.withdraw(player, container, kind, 64)
            3 -> SampleStorage.withdraw(player, container, kind, 2304)
        }
        // This pushes the changed slots to the client after SampleStorage has altered the
        // inventory.
        broadcastChanges()
        return true
    }

    /** Shift-clicking a sample stack deposits that sample kind into the container. */
    override fun quickMoveStack(player: Player, index: Int): ItemStack {
        if (player.level().isClientSide || !stillValid(player)) return ItemStack.EMPTY
        val slot = slots.getOrNull(index) ?: return ItemStack.EMPTY
        if (!slot.mayPickup(player)) return ItemStack.EMPTY
        val held = slot.item
        val kind = SampleStorage.index(held.item)
        // A negative index means the item is not a sample.
        if (kind < 0 || held.isEmpty) return ItemStack.EMPTY
        val before = held.copy()
        SampleStorage.deposit(player, container, kind)
        broadcastChanges()
        // The snapshot taken before the deposit, or empty when the slot kept its stack, so the
        // host's shift-click loop stops.
        return if (slot.item.isEmpty) before else ItemStack.EMPTY
    }
}
