// Stand-in for NeoForge: the event that adds built-in resource packs.
package net.neoforged.neoforge.event

import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.Event

class AddPackFindersEvent : Event() {
    val packs = LinkedHashMap<ResourceLocation, Component>()
    fun addPackFinders(location: ResourceLocation, title: Component) { packs[location] = title }
}
