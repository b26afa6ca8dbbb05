// Stand-in for Luban (top.zibin): shrinks pictures larger than ignoreBy KB into JPEGs in the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private final Context context;
    private final List<Object> sources = new ArrayList<>();
    private int ignoreBy = 100;
    private OnNewCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /** A File, a path, a Uri, or a list of them. */
    public Luban load(Object source) {
        if (source instanceof List) {
            sources.addAll((List<?>) source);
        } else {
            sources.add(source);
        }
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnNewCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compresses each source in turn on the calling thread and calls the listener on that same
     * thread. Luban's launch instead does the work on a background thread and posts the callbacks
     * to the main thread.
     */
    public void launch() {
        for (Object source : sources) {
            String key = String.valueOf(source);
            if (listener != null) listener.onStart();
            try {
                File result = compress(source);
                if (listener != null) listener.onSuccess(key, result);
            } catch (Exception e) {
                if (listener != null) listener.onError(key, e);
            }
        }
    }

    private File compress(Object source) throws Exception {
        File input = toFile(source);
        if (input.length() <= ignoreBy * 1024L) {
            return input;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(input.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + input);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        return out;
    }

    private File toFile(Object source) throws Exception {
        if (source instanceof File) return (File) source;
        if (source instanceof Uri) {
            Uri uri = (Uri) source;
            if ("file".equals(uri.getScheme())) return new File(uri.getPath());
            File copy = new File(context.getCacheDir(), "luban_src_" + System.nanoTime());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            }
            return copy;
        }
        return new File(String.valueOf(source));
    }
}
