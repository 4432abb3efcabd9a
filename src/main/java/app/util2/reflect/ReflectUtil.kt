package app.util2.reflect

import java.lang.reflect.Field

/**
 * Reflection on hidden framework classes. Fields are looked up on the class and then its
 * superclasses, and made accessible. The value readers give null when the field cannot be read.
 */
object ReflectUtil {

    fun classForName(name: String): Class<*> = Class.forName(name)

    /** The declared field [name] of [cls] or of a superclass; throws NoSuchFieldException if none has it. */
    fun getField(cls: Class<*>, name: String): Field {
        var current: Class<*>? = cls
        while (current != null) {
            try {
                return current.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /** The value of field [name] of [target], or null when it cannot be read. */
    fun getFieldValue(target: Any, name: String): Any? = try {
        getField(target.javaClass, name).get(target)
    } catch (e: Exception) {
        null
    }

    /** The value of the static field [fieldName] of the class [className], or null when it cannot be read. */
    fun getStaticField(className: String, fieldName: String): Any? = try {
        getField(classForName(className), fieldName).get(null)
    } catch (e: Exception) {
        null
    }

    /**
     * Calls the static method [methodName] of [className] (found with [classLoader], or this
     * class's loader when null) with [args] of [parameterTypes] (none when null).
     */
    fun invokeStatic(
        className: String,
        methodName: String,
        classLoader: ClassLoader?,
        parameterTypes: Array<Class<*>>?,
        args: Array<Any?>?
    ): Any? {
        val cls = if (classLoader == null) classForName(className) else Class.forName(className, true, classLoader)
        val method = cls.getDeclaredMethod(methodName, *(parameterTypes ?: emptyArray()))
        method.isAccessible = true
        return method.invoke(null, *(args ?: emptyArray()))
    }
}
