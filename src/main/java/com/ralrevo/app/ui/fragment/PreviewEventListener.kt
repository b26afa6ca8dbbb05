/*
 * Keeps the fragment's selection and its adapter in step during preview: a delete removes the same
 * position from both, and returning false declines long-press download.
 */
package com.ralrevo.app.ui.fragment

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

class PreviewEventListener(private val fragment: SetupStationInfoFragment) : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {
        fragment.mSelectList.removeAt(position)
        fragment.mAdapter.removeAt(position)
    }

    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
        return false
    }
}
