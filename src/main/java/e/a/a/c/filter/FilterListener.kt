/*
 * Marker interface with no members; FilterDialogFragment casts it to
 * FilterPresenter.FilterDialogListener.
 */
package e.a.a.c.filter

interface FilterListener
