/*
 * Empty marker type that PendantViewListener implements.
 */
package app.mv.pendant

interface PendantActionListener
