// Stand-in for Minecraft: resource reload listeners.
package net.minecraft.server.packs.resources

interface ResourceManager

fun interface ResourceManagerReloadListener {
    fun onResourceManagerReload(manager: ResourceManager)
}
