// Stand-in for NeoForge: the game event bus.
package net.neoforged.neoforge.common

import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus

object NeoForge {
    /** The host builds a new game bus for each load. */
    var EVENT_BUS: IEventBus = BusBuilder.builder().build()
}
