package app.home.tab.config

/** The template categories whose first page ships in the app's assets. */
object TabConfig {

    /** None here: the assets hold no library_trending_build_in*.json. */
    fun getBuiltInCategoryIds(): List<Int> = emptyList()
}
