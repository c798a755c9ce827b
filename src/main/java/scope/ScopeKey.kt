package scope

/**
 * Key under which the shared ScopedService single is also resolved (AppModules binds it).
 */
interface ScopeKey
