package app.versions;

public abstract class KotlinDetector {
    public static String getVersion() {
        // Returns null instead of failing when kotlin.KotlinVersion cannot be loaded at runtime.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
