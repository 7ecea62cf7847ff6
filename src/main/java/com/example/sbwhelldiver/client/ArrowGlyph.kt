/*
 * The pixels of a 9 by 9 arrow glyph for each code direction (0 up, 1 right, 2 down, 3 left),
 * turned a quarter clockwise per step from the upward arrow.
 */
package com.example.sbwhelldiver.client

object ArrowGlyph {
    private val UP = listOf(
        "....#....",
        "...###...",
        "..#####..",
        ".#######.",
        "#########",
        "...###...",
        "...###...",
        "...###...",
        "...###..."
    )

    fun forEachPixel(direction: Int, pixel: (Int, Int) -> Unit) {
        val last = UP.size - 1
        for (y in UP.indices) for (x in UP[y].indices) if (UP[y][x] == '#') when (Math.floorMod(direction, 4)) {
            0 -> pixel(x, y)
            1 -> pixel(last - y, x)
            2 -> pixel(last - x, last - y)
            else -> pixel(y, last - x)
        }
    }
}
