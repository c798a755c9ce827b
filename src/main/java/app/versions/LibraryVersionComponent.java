package app.versions;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * Joins library name/version pairs into one space-separated string of name/version tokens.
 * component() registers a Firebase component providing VersionInfo that depends on the set of
 * every LibraryVersion in the container. Its factory builds this class from that set plus the
 * global registry. The string for the set is built once in the constructor, while registry entries
 * are read and appended on each getVersionInfo call.
 */
public class LibraryVersionComponent implements VersionInfo {
    public final GlobalVersionRegistry registry;
    public final String versionString;

    public static Component<?> component() {
        return Component.builder(VersionInfo.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> create(container)).build();
    }

    public static VersionInfo create(ComponentContainer container) {
        return new LibraryVersionComponent(container.setOf(LibraryVersion.class), GlobalVersionRegistry.getInstance());
    }

    public LibraryVersionComponent(Set set, GlobalVersionRegistry registry) {
        this.versionString = buildVersionString(set);
        this.registry = registry;
    }

    /**
     * For example, entries (a, 1) and (b, 2) give "a/1 b/2", and an empty set gives an empty
     * string. Token order follows the set's iterator.
     */
    public static String buildVersionString(Set set) {
        StringBuilder sb2 = new StringBuilder();
        Iterator it2 = set.iterator();
        while (it2.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it2.next();
            sb2.append(libraryVersion.getLibraryName());
            sb2.append('/');
            sb2.append(libraryVersion.getVersion());
            if (it2.hasNext()) {
                sb2.append(' ');
            }
        }
        return sb2.toString();
    }

    @Override
    public String getVersionInfo() {

        // With no registry entries, the precomputed string is returned unchanged. Otherwise
        // registry entries are appended after one space, so "a/1" plus a registry entry (c, 3)
        // gives "a/1 c/3".
        if (this.registry.getLibraryVersions().isEmpty())

            return this.versionString;

        return this.versionString + ' ' + buildVersionString(this.registry.getLibraryVersions());
    }
}
