/*
 * Holds the app's fixed palette as a flat set of Compose colours, each built once from a constant
 * when the object is first used. It is internal, so only code in the same module can read it, and
 * it has no logic or mutable state.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Many entries repeat one value under different numbers: color2, color5, color11, color20, color89
 * and color94 all hold 0xFFf5f3f1. Each is its own property, so editing one leaves the others as
 * they were, and a change meant for all of them has to be made in each.
 */
internal object ColorPalette {
    /**
     * Color(Long) reads the literal as 0xAARRGGBB with alpha in the top byte, so every value that
     * starts with 0xFF is fully opaque.
     */
    val color1: Color = Color(0xFFfcfcfcL)
    val color2: Color = Color(0xFFf5f3f1L)
    val color3: Color = Color(0xFF1a1a19L)
    val color4: Color = Color(0xFFffffffL)
    val color5: Color = Color(0xFFf5f3f1L)
    val color6: Color = Color(0xFFefedeaL)
    val color7: Color = Color(0xFF262626L)
    val color8: Color = Color(0xFF262626L)
    val color9: Color = Color(0xFF262626L)
    val color10: Color = Color(0xFFefedeaL)
    val color11: Color = Color(0xFFf5f3f1L)
    val color12: Color = Color(0xFFdbd9d7L)
    val color13: Color = Color(0xFF575655L)
    val color14: Color = Color(0xFF9e9c9aL)
    val color15: Color = Color(0xFFf36805L)
    /**
     * This literal fits in an Int, so the Color(Int) overload takes it. Its top byte 0x14 is a
     * partial alpha, so the colour is translucent and what shows depends on what is drawn beneath
     * it.
     */
    val color16: Color = Color(0x14000000)
    val color17: Color = Color(0x33ffffff)
    val color18: Color = Color(0xFFf36805L)
    val color19: Color = Color(0xFF262626L)
    val color20: Color = Color(0xFFf5f3f1L)
    val color21: Color = Color(0xFFffffffL)
    val color22: Color = Color(0xFFffffffL)
    val color23: Color = Color(0xFF797876L)
    val color24: Color = Color(0xFFd50525L)
    /**
     * color76 and color77 hold the same translucent value, as do each of the pairs after them up
     * to color83. They are separate properties, so any pair that has to match must be edited
     * together.
     */
    val color25: Color = Color(0x8C000000)
    val color26: Color = Color(0xFFd50525L)
    val color27: Color = Color(0xFFf6c243L)
    val color28: Color = Color(0xFF017a39L)
    val color29: Color = Color(0xFF125fcaL)
    val color30: Color = Color(0xFFefedeaL)
    val color31: Color = Color(0xFFffe9eaL)
    val color32: Color = Color(0xFFfff9dfL)
    /**
     * With a top byte of 0x00 this colour is fully transparent whatever its RGB bytes hold, so on
     * its own it draws nothing.
     */
    val color33: Color = Color(0xFFe5faefL)
    val color34: Color = Color(0xFFebf6faL)
    val color35: Color = Color(0xFF7aadf6L)
    val color36: Color = Color(0xFF22bf65L)
    val color37: Color = Color(0xFFefedeaL)
    val color38: Color = Color(0xFFe22c3eL)
    val color39: Color = Color(0xFFf6c243L)
    val color40: Color = Color(0xFFff8000L)
    val color41: Color = Color(0xFFffead4L)
    val color42: Color = Color(0xFFc1dadeL)
    val color43: Color = Color(0xFFe7f4f6L)
    val color44: Color = Color(0xFFf2a6b0L)
    val color45: Color = Color(0xFFffe7ebL)
    val color46: Color = Color(0xFFf6c243L)
    val color47: Color = Color(0xFFfff9deL)
    val color48: Color = Color(0xFF5b3d5bL)
    val color49: Color = Color(0xFFe7d6e7L)
    val color50: Color = Color(0xFFf75e28L)
    val color51: Color = Color(0xFFffd3bfL)
    val color52: Color = Color(0xFF242e30L)
    val color53: Color = Color(0xFF3c4c4fL)
    val color54: Color = Color(0xFFf36805L)
    val color55: Color = Color(0xFFffffffL)
    val color56: Color = Color(0xFFffffffL)
    val color57: Color = Color(0xFF242e30L)
    val color58: Color = Color(0xFF303d3fL)
    val color59: Color = Color(0xFF5d7074L)
    val color60: Color = Color(0xFF242e30L)
    val color61: Color = Color(0xFF242e30L)
    val color62: Color = Color(0xFFd50525L)
    val color63: Color = Color(0xFFffffffL)
    val color64: Color = Color(0xFF242e30L)
    val color65: Color = Color(0xFFffffffL)
    val color66: Color = Color(0xFF242e30L)
    val color67: Color = Color(0xFF125fcaL)
    val color68: Color = Color(0xFFffffffL)
    val color69: Color = Color(0xFFffffffL)
    val color70: Color = Color(0xFF800080L)
    val color71: Color = Color(0xFFc58af9L)
    val color72: Color = Color(0xFFd50525L)
    val color73: Color = Color(0xFF017a39L)
    val color74: Color = Color(0xFF8c999bL)
    val color75: Color = Color(0xFFf36805L)
    val color76: Color = Color(0x0A000000)
    val color77: Color = Color(0x0A000000)
    val color78: Color = Color(0x14ffffff)
    val color79: Color = Color(0x14ffffff)
    val color80: Color = Color(0x1E000000)
    val color81: Color = Color(0x1E000000)
    val color82: Color = Color(0x33ffffff)
    val color83: Color = Color(0x33ffffff)
    val color84: Color = Color(0x00ffffff)
    val color85: Color = Color(0xFFffffffL)
    val color86: Color = Color(0xFF094dacL)
    val color87: Color = Color(0xFFefedeaL)
    val color88: Color = Color(0xFF3b3a39L)
    val color89: Color = Color(0xFFf5f3f1L)
    val color90: Color = Color(0xFFefedeaL)
    val color91: Color = Color(0xFFffffffL)
    val color92: Color = Color(0xFFfcfcfcL)
    val color93: Color = Color(0xFFfcfcfcL)
    val color94: Color = Color(0xFFf5f3f1L)
}
