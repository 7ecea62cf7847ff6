// Stand-in for NeoForge: a player that no client stands behind.
package net.neoforged.neoforge.common.util

import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer

open class FakePlayer(level: ServerLevel) : ServerPlayer(level.server, level)
