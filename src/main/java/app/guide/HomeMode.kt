/*
 * Declares two constants, NORMAL and HOME, with no fields or methods.
 */
package app.guide

enum class HomeMode {
    NORMAL, HOME
}
