/*
 * Builds and shows a platform AlertDialog from resource ids collected through chained setters.
 * show() is the only step that uses the context, and it may follow any subset of the setters.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Prompt with an image, a title, a message and one confirm button that closes it.
 */
class MaterialDialog private constructor() {

    class Builder(private val context: Context) {
        /**
         * 0 marks an id as unset, and show() then leaves that part out of the dialog.
         */
        private var drawableResId = 0
        private var titleId = 0
        private var contentId = 0
        private var sureButtonId = android.R.string.ok

        fun setDrawableResId(resId: Int) = apply { drawableResId = resId }

        fun setTitleId(resId: Int) = apply { titleId = resId }

        fun setContentId(resId: Int) = apply { contentId = resId }

        fun setSureButtonId(resId: Int) = apply { sureButtonId = resId }

        fun show(): AlertDialog {
            val builder = AlertDialog.Builder(context)
            if (drawableResId != 0) builder.setIcon(drawableResId)
            if (titleId != 0) builder.setTitle(titleId)
            if (contentId != 0) builder.setMessage(contentId)
            // The confirm button is always added, with android.R.string.ok unless another id is
            // set. Pressing it only dismisses the dialog.
            builder.setPositiveButton(sureButtonId) { dialog, _ -> dialog.dismiss() }
            return builder.show()
        }
    }
}
