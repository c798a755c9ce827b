/*
 * Position of a cell: which section, then which cell within it.
 */
package app.sections

data class SectionIndex(val sectionIndex: Int, val cellIndex: Int)
