/*
 * Offers two ways to add a LibraryVersion to the container's LibraryVersion set, which
 * LibraryVersionComponent consumes. forLibrary registers a fixed name and version.
 * forVersionProvider defers the version to an Extractor that receives the container's Context when
 * the component is created.
 */
package app.versions;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public abstract class VersionComponentFactory {
    public interface Extractor {
        String extract(Object obj);
    }

    public static Component<?> forLibrary(String str, String str2) {
        return Component.intoSet(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    public static Component<?> forVersionProvider(String str, Extractor extractor) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> buildComponent(str, extractor, container)).build();
    }

    public static LibraryVersion buildComponent(String str, Extractor extractor, ComponentContainer container) {
        // The extractor must return a non-null string; a null version makes LibraryVersion.create
        // throw NullPointerException("Null version").
        return LibraryVersion.create(str, extractor.extract(container.get(Context.class)));
    }
}
