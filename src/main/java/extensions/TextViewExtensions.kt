package extensions

import android.widget.TextView

/** Sets the text colour (a colour value, not a resource id). */
fun TextView.applyTextColor(color: Int) = setTextColor(color)
