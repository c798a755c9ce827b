package app.versions;

import java.util.Iterator;
import java.util.Set;

import sc.r_2;

public class LibraryVersionComponent implements VersionInfo {
    public final GlobalVersionRegistry registry;
    public final String versionString;

    public static sc.c_2 component() {
        return sc.c_2.c(VersionInfo.class).b(r_2.m(LibraryVersion.class)).e(container -> create(container)).d();
    }

    /**
     * The container's set is turned into a string once here; the registry is read again on every
     * getVersionInfo call.
     */
    public static VersionInfo create(sc.e_2 container) {
        return new LibraryVersionComponent(container.f(LibraryVersion.class), GlobalVersionRegistry.getInstance());
    }

    public LibraryVersionComponent(Set set, GlobalVersionRegistry registry) {
        this.versionString = buildVersionString(set);
        this.registry = registry;
    }

    /**
     * Joins entries as name/version with single spaces, e.g. a 1.0 and b 2.1 give "a/1.0 b/2.1".
     * Order follows the set's iterator, and an empty set gives "".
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

        // The empty case returns early so no trailing space is added.
        if (this.registry.getLibraryVersions().isEmpty())

            return this.versionString;

        return this.versionString + ' ' + buildVersionString(this.registry.getLibraryVersions());
    }
}
