// Stand-in for Minecraft: server levels and server players.
package net.minecraft.server.level

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.level.Level
import java.util.OptionalInt

class ServerLevel(val server: MinecraftServer, dimension: ResourceKey<Level>) : Level(dimension, false) {
    val dataStorage get() = server.dataStorage
}

/** A player on the server; it remembers the menus it opened and the payloads sent to it. */
open class ServerPlayer(val server: MinecraftServer, level: ServerLevel = server.overworld()) : Player(level) {
    val menus = mutableListOf<AbstractContainerMenu>()
    val packets = mutableListOf<CustomPacketPayload>()
    /** What the last openMenu wrote for the client to build its copy of the menu. */
    var menuData = FriendlyByteBuf()
        private set
    private var counter = 0

    fun openMenu(provider: MenuProvider, extra: (FriendlyByteBuf) -> Unit = {}): OptionalInt {
        if (containerMenu !== inventoryMenu) closeContainer()
        counter = counter % 100 + 1
        val menu = provider.createMenu(counter, inventory, this) ?: return OptionalInt.empty()
        menuData = FriendlyByteBuf().also(extra)
        containerMenu = menu
        menus += menu
        return OptionalInt.of(counter)
    }

    fun tick() {
        inventory.tick()
        if (!containerMenu.stillValid(this)) closeContainer()
    }
}
