// Stand-in for PictureSelector (com.luck.picture): gallery, camera and preview screens. The phone's
// own screens are not there, so a pick ends as cancelled and a preview shows nothing.
package com.luck.picture.lib.basic;

import android.content.Context;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import java.util.ArrayList;

public final class PictureSelector {
    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public SelectionModel openGallery(int mimeType) {
        return new SelectionModel(context, mimeType, false);
    }

    public SelectionModel openCamera(int mimeType) {
        return new SelectionModel(context, mimeType, true);
    }

    public PreviewModel openPreview() {
        return new PreviewModel(context);
    }

    public static final class SelectionModel {
        private final Context context;
        private final int mimeType;
        private final boolean camera;
        private PictureSelectorStyle style;
        private ImageEngine imageEngine;
        private CompressFileEngine compressEngine;
        private int maxSelectNum = 1;

        SelectionModel(Context context, int mimeType, boolean camera) {
            this.context = context;
            this.mimeType = mimeType;
            this.camera = camera;
        }

        public SelectionModel setSelectorUIStyle(PictureSelectorStyle style) {
            this.style = style;
            return this;
        }

        public SelectionModel setImageEngine(ImageEngine engine) {
            this.imageEngine = engine;
            return this;
        }

        public SelectionModel setMaxSelectNum(int max) {
            this.maxSelectNum = max;
            return this;
        }

        public SelectionModel setCompressEngine(CompressFileEngine engine) {
            this.compressEngine = engine;
            return this;
        }

        /** No gallery or camera to pick from: the pick ends as cancelled. */
        public <T> void forResult(OnResultCallbackListener<T> listener) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public static final class PreviewModel {
        private final Context context;
        private PictureSelectorStyle style;
        private ImageEngine imageEngine;
        private OnExternalPreviewEventListener listener;

        PreviewModel(Context context) {
            this.context = context;
        }

        public PreviewModel setSelectorUIStyle(PictureSelectorStyle style) {
            this.style = style;
            return this;
        }

        public PreviewModel setImageEngine(ImageEngine engine) {
            this.imageEngine = engine;
            return this;
        }

        public PreviewModel setExternalPreviewEventListener(OnExternalPreviewEventListener listener) {
            this.listener = listener;
            return this;
        }

        /** No preview screen: nothing is shown and no event is sent. */
        public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        }
    }
}
