package scope

/**
 * Single registered in AppModules; resolvable both as itself and as ScopeKey.
 */
class ScopedService : ScopeKey
