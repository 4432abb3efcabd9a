package app.library.event

/** Asks the library's category tabs to select the category with this id (null selects nothing). */
class CategorySelectEvent(val category: String?)
