package app.widget.recycler.page

/** A screen that shows a page list and loads it (told to the list through [PageListLifecycle]). */
interface PageListHost<MODEL>
