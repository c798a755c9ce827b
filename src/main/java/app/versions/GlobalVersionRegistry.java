/*
 * Process-wide singleton holding a set of library versions, readable as an unmodifiable view.
 * getInstance creates it lazily with double-checked locking on the volatile instance field, so
 * concurrent first callers receive the same object.
 */
package app.versions;


import java.util.HashSet;
import java.util.Set;

public class GlobalVersionRegistry {
    public static volatile GlobalVersionRegistry instance;
    public final Set libraryVersions = new HashSet();

    public static GlobalVersionRegistry getInstance() {
        GlobalVersionRegistry globalVersionRegistry = instance;
        if (globalVersionRegistry == null) {
            synchronized (GlobalVersionRegistry.class) {
                globalVersionRegistry = instance;
                if (globalVersionRegistry == null) {
                    globalVersionRegistry = new GlobalVersionRegistry();
                    instance = globalVersionRegistry;
                }
            }
        }
        return globalVersionRegistry;
    }

    public Set getLibraryVersions() {
        Set unmodifiableSet;
        // unmodifiableSet wraps the live set rather than copying it, so later changes to
        // libraryVersions show through the returned view; the lock covers only creating the
        // wrapper.
        synchronized (this.libraryVersions) {
            unmodifiableSet = java.util.Collections.unmodifiableSet(this.libraryVersions);
        }
        return unmodifiableSet;
    }
}
