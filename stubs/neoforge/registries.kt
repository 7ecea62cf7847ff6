// Stand-in for NeoForge: deferred registers, resolved when the loader fires each registry's event.
package net.neoforged.neoforge.registries

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus
import java.util.function.Supplier

class RegisterEvent(val registry: Registry<*>) : Event()

class DeferredHolder<R, T : R>(val id: ResourceLocation) : Supplier<T> {
    private var value: T? = null
    @Suppress("UNCHECKED_CAST")
    internal fun bind(registered: Any?) { value = registered as T }
    override fun get(): T = value ?: error("$id is not registered yet")
}

class DeferredRegister<T> private constructor(private val registry: Registry<T>, private val namespace: String) {
    private val factories = LinkedHashMap<DeferredHolder<T, *>, (ResourceLocation) -> T>()

    fun <I : T> register(name: String, factory: (ResourceLocation) -> I): DeferredHolder<T, I> =
        DeferredHolder<T, I>(ResourceLocation(namespace, name)).also { factories[it] = factory }

    /**
     * Calling this twice adds a second listener here, whereas NeoForge throws when a
     * DeferredRegister is registered to a second bus.
     */
    fun register(bus: IEventBus) = bus.addListener(RegisterEvent::class.java) { event ->
        if (event.registry === registry) factories.forEach { (holder, factory) -> holder.bind(registry.register(holder.id, factory(holder.id))) }
    }

    companion object {
        fun <T> create(registry: Registry<T>, namespace: String) = DeferredRegister(registry, namespace)
    }
}
