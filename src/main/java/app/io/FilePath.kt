/*
 * Decides whether a path is rooted by measuring its root prefix with the platform separator, where
 * a length of zero means relative.
 */
package app.io

import java.io.File

internal val File.isRooted: Boolean
    get() = rootLength(this.path) > 0

/**
 * With '/' as separator, "//srv/share/x" gives 12, "C:/x" gives 3, "C:" gives 2 and "/x" gives 1.
 */
private fun rootLength(path: String): Int {
    val separator = File.separatorChar

    var seppos = path.indexOf(separator)
    if (seppos == 0) {
        /* UNC name or unix root path */
        if (path.length > 1 && path[1] == separator) {
            seppos = path.indexOf(separator, 2)
            if (seppos >= 0) {
                seppos = path.indexOf(separator, seppos + 1)
                if (seppos >= 0)
                    return seppos + 1
                // When there is a server but no separator after the share, the whole path counts
                // as root.
                return path.length
            }
        }
        return 1
    }

    if (seppos > 0 && path[seppos - 1] == ':')
        /* E: or E:\ */
        return seppos + 1

    if (seppos == -1 && path.endsWith(':'))
        return path.length // drive specific path

    return 0    // relative path
}
