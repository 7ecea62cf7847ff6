// Stand-in for Minecraft: a server with a player list and levels whose game time advances.
package net.minecraft.server

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.players.PlayerList
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.DimensionDataStorage
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.tick.ServerTickEvent
import net.neoforged.neoforge.server.ServerLifecycleHooks

/** files is the world folder: give a new server the same map to start it again on the same world. */
class MinecraftServer(files: MutableMap<String, CompoundTag> = HashMap()) {
    val playerList = PlayerList(this)
    val dataStorage = DimensionDataStorage(files)
    private val levels = LinkedHashMap<ResourceKey<Level>, ServerLevel>()

    init { ServerLifecycleHooks.server = this }

    fun getLevel(key: ResourceKey<Level>) = levels.getOrPut(key) { ServerLevel(this, key) }
    fun overworld() = getLevel(Level.OVERWORLD)
    fun saveAll() = dataStorage.save()

    /** One game tick: time advances, players tick their inventory and menu, then the tick event is posted. */
    fun tick() {
        overworld()
        levels.values.forEach { it.gameTime++ }
        playerList.players.forEach(ServerPlayer::tick)
        NeoForge.EVENT_BUS.post(ServerTickEvent.Post(this))
    }
}
