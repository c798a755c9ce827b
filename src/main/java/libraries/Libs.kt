package libraries

import entity.Library
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model.Libraries
import model.LibraryMapper
import model.Licenses
import parser.LibsParser

/**
 * The root data class holding the parsed libraries and licenses.
 */
@Serializable
@SerialName("com.mikepenz.aboutlibraries.Libs")
public data class Libs(val libraries: Libraries, val licenses: Licenses) {

    /**
     * The Builder class of [Libs]
     *
     * @see withJson2
     */
    public class Builder {

        private var json: String? = null

        /**
         * Builds the [Libs] with the given json string
         *
         * @return the [Libs] result, throws if not loaded via [withJson2]
         */
        public fun build(): Libs {
            // json stays null until withJson2 is called, so building first makes error() throw an
            // IllegalStateException with the guidance text.
            return json
                ?.let { loadedJson ->
                    val parsedLibs = LibsParser.parse(loadedJson)
                    // Libraries are sorted by name before mapping, and licenses keep the order the
                    // parser returns. The JSON is parsed again on every build call.
                    Libs(
                        libraries = LibraryMapper.toLibraries(parsedLibs.libraries.sortedWith(LibraryNameComparator())),
                        licenses = LibraryMapper.toLicenses(parsedLibs.licenses)
                    )
                } ?: error(
                """
                Please provide the required library data via the available APIs.
                Depending on the platform this can be done for example via `LibsBuilder().withJson()`.
                For Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.
                When using compose or other parent modules, please check their corresponding APIs.
                """.trimIndent()
            )
        }

        /**
         * Provide the json string of the generated [Libs] file.
         * This json data must be provided by the library user.
         *
         * @param stringData the stored json string of the [Libs]
         */
        public fun withJson2(stringData: String): Builder {
            // A later call replaces the earlier string. Returning this allows chaining into
            // build().
            this.json = stringData
            return this
        }

        /**
         * A [Library] comparator which sorts the libraries by their name, ignoring case
         */
        internal class LibraryNameComparator : Comparator<Library> {
            /**
             * A null element is not allowed: the !! below throws a NullPointerException.
             */
            override fun compare(o1: Library?, o2: Library?): Int {
                val a1 = o1!!.name.lowercase()
                val a2 = o2!!.name.lowercase()
                // Both names are lowercased, so "apple" sorts before "Zlib". Plain compareTo would
                // put "Zlib" first because uppercase letters come before lowercase ones.
                return a1.compareTo(a2)
            }
        }
    }
}
