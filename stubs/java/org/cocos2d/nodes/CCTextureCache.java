// Stand-in for cocos2d-android's CCTextureCache: reads each asset image's size once and caches its CCTexture2D.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** Loads the image from the app's assets; a missing or unreadable image throws. */
	public CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, opts);
			} catch (IOException e) {
				throw new RuntimeException("Can't load image " + path, e);
			}
			if (opts.outWidth <= 0 || opts.outHeight <= 0) {
				throw new RuntimeException("Can't decode image " + path);
			}
			tex = new CCTexture2D(path, opts.outWidth, opts.outHeight);
			textures.put(path, tex);
		}
		return tex;
	}
}
