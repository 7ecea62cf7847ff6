// Stand-in for Ponder: palette, pointing and overlay elements.
package net.createmod.ponder.api

enum class PonderPalette { WHITE, BLACK, RED, GREEN, BLUE, INPUT, OUTPUT }
