// Stand-in for Minecraft: ResourceLocation and ResourceKey.
package net.minecraft.resources

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        /**
         * Takes any strings; the game rejects invalid characters.
         */
        fun fromNamespaceAndPath(namespace: String, path: String) = ResourceLocation(namespace, path)
        fun withDefaultNamespace(path: String) = ResourceLocation("minecraft", path)
    }
}

class ResourceKey<T>(private val location: ResourceLocation) {
    fun location() = location
}
