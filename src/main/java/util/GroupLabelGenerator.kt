package util

/**
 * Label of a new PV string: its 1-based number in the inverter's list of groups.
 */
object GroupLabelGenerator {
    fun generate(index: Int): String = index.toString()
}
