/*
 * A one-method contract: implementers return a String from getVersionInfo.
 */
package app.versions;

public interface VersionInfo {
    String getVersionInfo();
}
