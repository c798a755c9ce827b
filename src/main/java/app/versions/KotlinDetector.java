package app.versions;

public abstract class KotlinDetector {
    public static String getVersion() {
        // Returns null instead of failing when ij.h_2 cannot be loaded at runtime.
        try {
            return ij.h_2.u.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
