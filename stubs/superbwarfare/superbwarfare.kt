// Stand-in for SuperbWarfare: the crowbar item the tutorials show.
package com.atsuishio.superbwarfare.init

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import java.util.function.Supplier

object ModItems {
    private val crowbar by lazy { Registries.ITEM.register(ResourceLocation("superbwarfare", "crowbar"), Item(Item.Properties().stacksTo(1))) }
    val CROWBAR = Supplier { crowbar }
}
