/*
 * Selects tip behaviour: FIXED persists the tip for restoration, while UNFIXED hides it after a
 * delay.
 */
package app.pelretia.tip.preview

enum class TipDisplayMode {
    FIXED, UNFIXED
}
