package app.login

/**
 * The ServiceLocator key of the home-screen and login-state service; what it finds is a
 * [HomeActivityProvider] (made by [LoginFactory]).
 */
interface HomeActivityProviderKey
