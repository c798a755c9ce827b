/*
 * Pairs an optional header with its ordered rows.
 */
package sectionmodels

data class Section(val header: SectionHeader? = null, val cells: List<Cell>)
