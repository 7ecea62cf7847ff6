// Stand-in for NeoForge (host, not served): the physical side.
package net.neoforged.api.distmarker

enum class Dist { CLIENT, DEDICATED_SERVER }
