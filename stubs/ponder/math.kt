// Stand-in for Ponder's catnip library: pointing directions.
package net.createmod.catnip.math

enum class Pointing { UP, LEFT, DOWN, RIGHT }
