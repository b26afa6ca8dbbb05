// Stand-in for XUI's image-preview info interface: what a previewed image offers the viewer.
package preview

import android.graphics.Rect
import android.os.Parcelable

interface ImageInfo : Parcelable {
    val url: String?
    val bounds: Rect?
    val videoUrl: String?
}
