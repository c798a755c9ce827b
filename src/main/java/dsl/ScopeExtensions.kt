package dsl

import dm.TypeNames
import kotlin.reflect.KClass
import ql.ScopeDSL

/**
 * Adds [clazz] to the definition's scopes and registers the definition
 * under a key built from the class name, the qualifier and the kind.
 *
 * @param clazz class to add
 */
fun ScopeDSL.registerScope(clazz: KClass<*>): ScopeDSL {
    // The scope is added before registering, so the registered definition already lists it.
    with(definition) { options.scopes += clazz }

    val qualifier = definition.options.qualifier
    val kind = definition.options.kind
    // The key is the class name, qualifier and kind joined by colons.
    val identifier = "${TypeNames.nameOf(clazz)}:${qualifier?.value ?: ""}:$kind"
    registry.register(identifier, definition)
    return this
}
