/*
 * The tactical terminal's menu. Button id n buys TacticalTerminalOffers.all[n], and the ids after
 * those buy the destroyer refills, paid from the player's sample containers.
 */
package com.example.sbwhelldiver.menu

import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.stratagem.SuperDestroyers
import com.example.sbwhelldiver.survival.SampleStorage
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

/**
 * A menu with no slots; everything happens through button ids.
 */
class TacticalTerminalMenu(id: Int, val inventory: Inventory) : AbstractContainerMenu(ModMenus.TACTICAL_TERMINAL.get(), id) {
    override fun stillValid(player: Player) = player.isAlive

    override fun quickMoveStack(player: Player, index: Int): ItemStack = ItemStack.EMPTY

    /** A refused purchase spends nothing and tells the player why. */
    override fun clickMenuButton(player: Player, id: Int): Boolean {
        // Purchases are made only on the server copy; the client copy returns false.
        if (player !is ServerPlayer) return false
        val offer = TacticalTerminalOffers.all.getOrNull(id)
        // With N = all.size, ids 0 to N - 1 give an offer and a negative refill index, hence null.
        // Id N + k gives refills[k], so with N = 10, id 12 is refill 2. An id in neither range
        // returns false.
        val refill = TacticalTerminalOffers.refills.getOrNull(id - TacticalTerminalOffers.all.size)
        val cost = offer?.cost ?: refill?.cost ?: return false
        val destroyer = SuperDestroyers.state(player)
        val result = when {
            // The limit is checked before spend, so a refill the destroyer cannot take costs no
            // samples.
            refill != null && destroyer.calls(refill.minutes) >= refill.limit -> "terminal_limit"
            !SampleStorage.spend(player, cost) -> "terminal_samples"
            // A refill adds a call for its minutes to the destroyer state instead of giving an
            // item.
            refill != null -> "terminal_bought".also { destroyer.addCall(refill.minutes) }
            else -> "terminal_bought".also {
                // offer is non-null here, because the cost came from the offer or the refill and
                // refill is null. The !! throws if no item is registered under the offer's id.
                val item = Registries.ITEM.get(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", offer!!.id))!!
                // placeItemBackInInventory puts the item in the inventory or drops it at the
                // player when there is no room.
                player.inventory.placeItemBackInInventory(ItemStack(item))
            }
        }
        // The true shows the message above the hotbar rather than in chat.
        player.displayClientMessage(Component.translatable("message.sbw_helldiver.$result"), true)
        // Only a completed purchase reports the button as handled.
        return result == "terminal_bought"
    }
}
