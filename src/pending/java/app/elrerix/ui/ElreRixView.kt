package app.elrerix.ui

import e.b0.b.c.a

/**
 * Adds no members to a; ElreRixPresenter implements it.
 */
interface ElreRixView : a {
}
