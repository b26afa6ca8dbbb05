// Stand-in for Anko commons (org.jetbrains.anko): AnkoLogger gives a class its log tag.
package org.jetbrains.anko

interface AnkoLogger {
    /** The simple class name, cut to the 23 characters android.util.Log accepts. */
    val loggerTag: String
        get() = javaClass.simpleName.let { if (it.length <= 23) it else it.substring(0, 23) }
}
