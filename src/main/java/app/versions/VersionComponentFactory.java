package app.versions;

import android.content.Context;

import sc.r_2;

public abstract class VersionComponentFactory {
    public interface Extractor {
        String extract(Object obj);
    }

    /**
     * A null name or version throws here, when the component is declared.
     */
    public static sc.c_2 forLibrary(String str, String str2) {
        return sc.c_2.l(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    public static sc.c_2 forVersionProvider(String str, Extractor extractor) {
        return sc.c_2.m(LibraryVersion.class).b(r_2.j(Context.class)).e(container -> buildComponent(str, extractor, container)).d();
    }

    /**
     * The extractor receives the container's Context; a null result makes LibraryVersion.create
     * throw.
     */
    public static LibraryVersion buildComponent(String str, Extractor extractor, sc.e_2 container) {
        return LibraryVersion.create(str, extractor.extract(container.get(Context.class)));
    }
}
