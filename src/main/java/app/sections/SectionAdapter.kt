package app.sections

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class SectionAdapter : FlexibleAdapter<IFlexible<*>>(null) {

    // Headers of sectionable items are shown only when the adapter displays them from the start.
    fun setup() {
        setDisplayHeadersAtStartUp(true)
    }
}
