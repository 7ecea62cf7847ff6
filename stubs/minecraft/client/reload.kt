// Stand-in for Minecraft (host, not served): resource reload listeners.
package net.minecraft.server.packs.resources

interface ResourceManager

fun interface ResourceManagerReloadListener {
    fun onResourceManagerReload(manager: ResourceManager)
}
