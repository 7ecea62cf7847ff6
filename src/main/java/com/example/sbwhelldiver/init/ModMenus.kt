/*
 * Menu types. Each client copy is built from the data the server wrote when it opened the menu:
 * the hand that holds the sample container or the beacon.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.menu.SampleContainerMenu
import com.example.sbwhelldiver.menu.TacticalTerminalMenu
import net.minecraft.core.registries.Registries
import net.minecraft.world.InteractionHand
import net.minecraft.world.inventory.MenuType
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension
import net.neoforged.neoforge.registries.DeferredRegister

object ModMenus {
    val MENUS: DeferredRegister<MenuType<*>> = DeferredRegister.create(Registries.MENU, "sbw_helldiver")

    val SAMPLE_CONTAINER = MENUS.register("sample_container") {
        IMenuTypeExtension.create { id, inventory, data -> SampleContainerMenu(id, inventory, data.readEnum(InteractionHand::class.java)) }
    }
    val BEACON_LOADOUT = MENUS.register("beacon_loadout") {
        IMenuTypeExtension.create { id, inventory, data -> BeaconLoadoutMenu(id, inventory, data.readEnum(InteractionHand::class.java)) }
    }
    val TACTICAL_TERMINAL = MENUS.register("tactical_terminal") {
        IMenuTypeExtension.create { id, inventory, _ -> TacticalTerminalMenu(id, inventory) }
    }
}
