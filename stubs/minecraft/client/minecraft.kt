// Stand-in for Minecraft's client: the client instance, its screen, player and game mode.
package net.minecraft.client

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.Screen
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.server.ServerLifecycleHooks

class Minecraft private constructor() {
    val font = Font()
    val blockEntityRenderDispatcher = Any()
    val entityModels = Any()
    val mainRenderTarget = RenderTarget()
    val gameMode = MultiPlayerGameMode()
    var player: Player? = null
    var screen: Screen? = null
        private set

    fun setScreen(next: Screen?) {
        screen = next
        next?.init(this, 427, 240)
    }

    class RenderTarget {
        var stencil = false
            private set
        fun enableStencil() { stencil = true }
    }

    /** Hands a menu button press to the same player's menu on the server. */
    class MultiPlayerGameMode {
        fun handleInventoryButtonClick(containerId: Int, buttonId: Int) {
            val uuid = getInstance().player?.uuid ?: return
            val player = ServerLifecycleHooks.getCurrentServer()?.playerList?.getPlayer(uuid) ?: return
            if (player.containerMenu.containerId == containerId) player.containerMenu.clickMenuButton(player, buttonId)
        }
    }

    companion object {
        private val instance = Minecraft()
        fun getInstance() = instance
    }
}
