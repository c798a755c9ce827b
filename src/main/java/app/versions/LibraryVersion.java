package app.versions;

/**
 * Abstract name and version pair; create returns a LibraryVersionValue, which rejects null for
 * either argument.
 */
public abstract class LibraryVersion {
    public static LibraryVersion create(String str, String str2) {
        return new LibraryVersionValue(str, str2);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
