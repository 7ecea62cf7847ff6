// Stand-in for NeoForge: menu types that read extra data from the open-menu buffer.
package net.neoforged.neoforge.common.extensions

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType

object IMenuTypeExtension {
    fun <T : AbstractContainerMenu> create(factory: (Int, Inventory, FriendlyByteBuf) -> T) = MenuType(factory)
}
