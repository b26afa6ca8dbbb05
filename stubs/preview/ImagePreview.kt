// Stand-in for XUI's image preview (PreviewBuilder): shows the chosen image of the list full size in a dialog.
package preview

import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.widget.ImageView

class ImagePreview private constructor(private val activity: Activity) {

    enum class IndicatorType { Dot, Number }

    private val images = ArrayList<ImageInfo>()
    private var currentIndex = 0
    private var hideList = false
    private var type = IndicatorType.Dot

    fun setImages(list: List<ImageInfo>) = apply {
        images.clear()
        images.addAll(list)
    }

    fun setCurrentIndex(index: Int) = apply { currentIndex = index }

    fun setHideList(hide: Boolean) = apply { hideList = hide }

    fun setType(indicatorType: IndicatorType) = apply { type = indicatorType }

    /**
     * Shows only the chosen image, read as a local file path, in a plain dialog with no paging or
     * indicator. The hideList and type values are stored but never read here.
     */
    fun start() {
        val info = images.getOrNull(currentIndex) ?: return
        val imageView = ImageView(activity)
        info.url?.let { imageView.setImageBitmap(BitmapFactory.decodeFile(it)) }
        val dialog = Dialog(activity)
        dialog.setContentView(imageView)
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        fun from(activity: Activity) = ImagePreview(activity)
    }
}
