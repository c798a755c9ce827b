package dsl

import org.koin.core.module.Module

/**
 * Create a new module instance
 *
 * @param createOnStart flag handed to the new module
 * @param moduleDeclaration module definition function
 * @return module
 */
fun buildModule(
    createOnStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    val module = Module(createOnStart)
    // The declaration runs against the module before it is returned, so callers get it populated.
    moduleDeclaration(module)
    return module
}
