// Stand-in for PictureSelector (com.luck.picture): gallery, camera and preview screens. The phone has no
// camera: the gallery holds two pictures and the camera takes one, each the next picture waiting in the
// phone's Pictures folder (oldest first, moved to the app's cache), else a plain placeholder written there
// anew; a preview shows nothing.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class PictureSelector {
    /** The placeholders' colours, one after another, so the pictures can be told apart. */
    private static final int[] COLOURS = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFF9C27B0, 0xFFF44336, 0xFF795548};
    private static int picked;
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

        /**
         * A person picks the gallery's two pictures, or takes one, as far as maxSelectNum allows:
         * those waiting in the Pictures folder, else plain placeholders, in the app's cache,
         * compressed by the compress engine when one is set.
         */
        @SuppressWarnings("unchecked")
        public <T> void forResult(OnResultCallbackListener<T> listener) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (int i = 0; i < Math.min(camera ? 1 : 2, maxSelectNum); i++) {
                File waiting = nextWaiting();
                String name = waiting != null ? waiting.getName() : picked + ".jpg";
                File file = new File(context.getCacheDir(), (camera ? "camera_" : "picture_") + System.currentTimeMillis()
                        + "_" + name);
                try {
                    if (waiting != null) {
                        Files.move(waiting.toPath(), file.toPath());
                    } else {
                        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(COLOURS[picked++ % COLOURS.length]);
                        try (OutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }
                    }
                } catch (IOException e) {
                    if (listener != null) listener.onCancel();
                    return;
                }
                LocalMedia media = new LocalMedia();
                media.setPath(file.getAbsolutePath());
                media.setRealPath(file.getAbsolutePath());
                media.setFileName(file.getName());
                media.setMimeType(file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
                if (compressEngine != null) {
                    ArrayList<Uri> source = new ArrayList<>();
                    source.add(Uri.fromFile(file));
                    compressEngine.onStartCompress(context, source, (src, compressed) -> {
                        media.setCompressPath(compressed);
                        media.setCompressed(compressed != null);
                    });
                }
                result.add(media);
            }
            if (listener != null) {
                listener.onResult((ArrayList<T>) result);
            }
        }
    }

    /** The oldest picture waiting in the phone's Pictures folder; null when none. */
    private static File nextWaiting() {
        File[] waiting = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
        return waiting == null || waiting.length == 0 ? null
                : Arrays.stream(waiting).min(Comparator.comparingLong(File::lastModified).thenComparing(File::getName)).get();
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
