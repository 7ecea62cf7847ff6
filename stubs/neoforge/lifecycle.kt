// Stand-in for NeoForge's FML lifecycle events.
package net.neoforged.fml.event.lifecycle

import net.neoforged.bus.api.Event

class FMLClientSetupEvent : Event() {
    val work = mutableListOf<Runnable>()
    /** Queued for the main thread; the host runs it after the event. */
    fun enqueueWork(task: Runnable) { work += task }
}
