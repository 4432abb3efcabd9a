/*
 * Empty marker class; any meaning it has comes only from its type.
 */
package app.edit.model

class PlainEditMarker
