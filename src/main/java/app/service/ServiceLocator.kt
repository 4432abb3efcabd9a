package app.service

import common.provider.ObjectProvider
import common.provider.ServiceFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the service registered for a key interface. A key is resolved once, on its first
 * lookup, from [ServiceRegistry] (a factory or the implementation class) or from [register];
 * later lookups get the same object. A key that resolves to nothing throws, and the next lookup
 * tries again.
 */
object ServiceLocator {

    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val providers = ConcurrentHashMap<Class<*>, () -> Any>()

    /** Registers [provider] for [key]; the service it returns replaces any earlier one. */
    @JvmStatic
    fun register(key: Class<*>, provider: () -> Any) {
        providers[key] = provider
        services.remove(key)
    }

    @JvmStatic
    operator fun <T> get(key: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(key) { create(key) } as T
    }

    @JvmStatic
    fun <T> getService(key: Class<T>): T = get(key)

    @JvmStatic
    fun <T> find(key: Class<T>): T = get(key)

    @JvmStatic
    fun <T> `is`(key: Class<T>): T = get(key)

    private fun create(key: Class<*>): Any {
        providers[key]?.let { return it() }
        val name = ServiceRegistry.providerOf(key.name)
            ?: throw IllegalStateException("no service registered for " + key.name)
        val type = Class.forName(name)
        val made = instanceOf(type)
        return when (made) {
            is ObjectProvider -> made.create()
            is ServiceFactory -> made.create()
            else -> made
        }
    }

    /** A Kotlin object's instance, or a new object from the no-argument constructor. */
    private fun instanceOf(type: Class<*>): Any {
        val field = try {
            type.getField("INSTANCE")
        } catch (e: NoSuchFieldException) {
            null
        }
        if (field != null && field.type == type) {
            return field.get(null)
        }
        val constructor = type.getDeclaredConstructor()
        constructor.isAccessible = true
        return constructor.newInstance()
    }
}
