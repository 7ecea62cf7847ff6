// Stand-in for NeoForge: the running server.
package net.neoforged.neoforge.server

import net.minecraft.server.MinecraftServer

object ServerLifecycleHooks {
    var server: MinecraftServer? = null
    fun getCurrentServer() = server
}
