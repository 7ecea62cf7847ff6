// Stand-in for NeoForge's FML: the mod annotation, the mod list and extension points.
package net.neoforged.fml

import net.neoforged.neoforge.client.gui.IConfigScreenFactory

class ModContainer(val modId: String)

class ModList private constructor() {
    val loaded = linkedSetOf<String>()
    fun isLoaded(modId: String) = modId in loaded

    companion object {
        private val instance = ModList()
        fun get() = instance
    }
}

class ModLoadingContext private constructor() {
    var configScreen: IConfigScreenFactory? = null
        private set
    /**
     * The type is ignored and one factory is kept for all mods, whereas NeoForge stores it by type
     * on the active mod's container.
     */
    fun registerExtensionPoint(type: Class<IConfigScreenFactory>, factory: IConfigScreenFactory) { configScreen = factory }

    companion object {
        private val instance = ModLoadingContext()
        fun get() = instance
    }
}
