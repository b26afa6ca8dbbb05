/*
 * Turns resource URLs into byte payloads tagged with a MIME type and an encoding. It looks first
 * in an in-memory map, then in an app cache directory, then in a bundled asset directory. Marker
 * bitmaps are rendered to PNG and kept in the map, keyed by descriptor id or marker URL. URLs
 * carrying the local marker tag are served only from that map, and files read from disk are
 * returned without being stored in it. Access to the map is guarded by synchronizing on the
 * instance.
 */
package app.mapres;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class MapResourceCache {

	public final String cacheDir;
	public final String assetDir;
	/**
	 * Keys are asset-stripped URLs or descriptor ids; values are Resource or BitmapResource
	 * instances.
	 */
	public HashMap cache = new HashMap();
	public final Context context;

	public class Resource {

		public Resource(byte[] data, String mime, String enc) {
			this.data = data;
			this.mimeType = mime;
			this.encoding = enc;
		}
		public byte[] data;
		public String mimeType;
		public String encoding;
	}

	public final class BitmapResource extends Resource {

		public BitmapResource(byte[] data, String mime, String enc, int w, int h) {
			super(data, mime, enc);
			this.width = w;
			this.height = h;
		}
		public int width;
		public int height;
	}

	public MapResourceCache(Context context) {
		// Resolves to a subdirectory of the context's cache directory; readCachedFile refuses any
		// path that escapes it.
		this.cacheDir = context.getCacheDir() + File.separator + "amap_web_res";
		this.assetDir = "map_assets";
		this.context = context;
	}

	public static String stripAssetPrefix(String url) {
		return url.replace("file:///android_asset/","");
	}

	public static String normalizePath(String path) {
		return path.replace("//","/");
	}

	/**
	 * The "png" test runs before "/maps", so a URL such as /maps/a.png gets gzip from the first
	 * branch; a URL matching neither gets the empty string.
	 */
	public static String getEncoding(String url) {
		if (url.contains("png")) {
			return "gzip";
		}
		else if (url.contains("/maps")) {
			return "gzip";
		}
		else {
			return "";
		}
	}

	/**
	 * Plain substring match, so "png" anywhere, even in a query such as /maps?f=png, yields
	 * image/png rather than the script type.
	 */
	public static String getMimeType(String url) {
		if (url.contains("png")) {
			return "image/png";
		}
		else if (url.contains("/maps")) {
			return "application/javascript;charset=utf-8";
		}
		else {
			return "";
		}
	}

	/**
	 * Returns null for strings the URL parser rejects, such as a scheme-less path like "maps/a.js"
	 * left by stripAssetPrefix.
	 */
	public static String getUrlPath(String url) {

		try {
			URL url_obj = new URL(url);
			return url_obj.getPath();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static boolean isLocalMarker(String url) {
		return url.contains("localhost_amap_bimap");
	}

	public final Resource getResource(String url) {
		if (url == null) return null;
		String local = stripAssetPrefix(url);
		String path = getUrlPath(local);
		// Falls back to the stripped string itself as the file path when it cannot be parsed as a
		// URL.
		return loadResource(url, path != null ? path : local, null, null);
	}


	public final Resource loadResource(String url, String path, String mime, String enc) {

		Resource res = null;

		if (url == null) return null;

		url = stripAssetPrefix(url);

		synchronized (this) {
			if (cache.containsKey(url))
				return (Resource) cache.get(url);
		}

		// Marker URLs never touch disk; the result is null until cacheDefaultMarker or
		// cacheBitmapDescriptor has stored that key.
		if (isLocalMarker(url)) {
			synchronized (this) {
				res = (Resource) cache.get(url);
			}
		}
		else {
			// if we didn't get our mimeType & encoding then guess from the url
			if (mime == null && enc == null) {
				mime = getMimeType(url);
				enc = getEncoding(url);
			}

			if (path == null)
				path = getUrlPath(url);

			// A file in the cache directory takes precedence over the asset of the same path.
			byte[] data = readCachedFile(path);
			if (data == null)
				data = readAssetFile(path);
			if (data != null)
				res = new Resource(data, mime, enc);
		}

		return res;
	}

	public final void cacheBitmapDescriptor(BitmapDescriptor bmp) {

		try {
			if (bmp != null) {
				String id = bmp.getId();

				// Checked once without the lock and again inside it, so two threads racing on the
				// same id do not both encode the bitmap.
				if (cache.containsKey(id))
					return;

				synchronized (this) {

					if (cache.containsKey(id))
						return;

					Bitmap bit = bmp.getBitmap();
					ByteArrayOutputStream os = new ByteArrayOutputStream();

					// PNG is lossless, so the quality argument of 100 has no effect on the output.
					bit.compress(Bitmap.CompressFormat.PNG, 100, os);

					cache.put(id, new BitmapResource(os.toByteArray(), "image/png", "", bit.getWidth(), bit.getHeight()));

				}
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

	}


	public final void cacheDefaultMarker(String url) {

		try {

			if (cache.containsKey(url))
				return;

			synchronized (this) {

				if (cache.containsKey(url))
					return;

				// Only this exact marker URL is rendered; any other URL leaves the map unchanged.
				if ("localhost_amap_bimap:default_marker".equals(url)) {

					BitmapDescriptor bmp = BitmapDescriptorFactory.defaultMarker();

					Bitmap bit = bmp.getBitmap();
					ByteArrayOutputStream os = new ByteArrayOutputStream();

					bit.compress(Bitmap.CompressFormat.PNG, 100, os);

					cache.put(url, new BitmapResource(os.toByteArray(), "image/png", "", bit.getWidth(), bit.getHeight()));

				}
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

	}

	public final byte[] readCachedFile(String path) {

		// Collapses doubled slashes, e.g. a cacheDir of /c/amap_web_res plus "/" plus "/maps/a.js"
		// becomes /c/amap_web_res/maps/a.js.
		String actual = normalizePath(cacheDir + File.separator + path);

		// A path such as "../other/f" resolves outside cacheDir and yields null instead of a read.
		if (!isInsideDir(cacheDir, actual))
			return null;

		return ResourceLoader.readBytes(actual);

	}

	/**
	 * Canonical paths resolve ".." and symlinks, and appending a separator stops a sibling like
	 * amap_web_res2 from passing as inside amap_web_res; an IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String file) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(file).getCanonicalPath();
			return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (IOException e) {
			return false;
		}
	}

	public final byte[] readAssetFile(String path) {

		String actual = normalizePath(assetDir + File.separator + path);

		// assetDir is relative, so both sides resolve against the working directory the same way
		// before the relative path goes to ResourceLoader.readAssetBytes.
		if (!isInsideDir(assetDir, actual))
			return null;

		return ResourceLoader.readAssetBytes(context, actual);

	}

}
