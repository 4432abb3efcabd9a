package app.home

/** The ServiceLocator key of the user-page service; what it finds is a [HomeUriProvider]. */
interface HomeUriProviderKey
