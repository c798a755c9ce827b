/*
 * Declares an empty class whose private constructor blocks outside instantiation.
 */
package app.support

class PrivateCtorHolder private constructor()
