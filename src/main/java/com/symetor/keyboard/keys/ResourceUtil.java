/*
 * Loads images bundled under /assets/ through the class loader, decodes each once and caches the
 * Bitmap by file name in a static map, then wraps it in a new Drawable on each call: a
 * NinePatchDrawable when the bitmap carries a valid nine-patch chunk, otherwise a BitmapDrawable.
 */
package com.symetor.keyboard.keys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ResourceUtil {

	private static final ResourceUtil mResObj = new ResourceUtil();
	private static HashMap<String, Bitmap> mResCache = new HashMap<String, Bitmap>();
	
	@Deprecated
	public static void loadImage(){
	}
	
	public static Drawable getDrawableByName(String file) {
		Drawable drawable = null;
		
		Bitmap bmp = mResCache.get( file );
		
		if( !TextUtils.isEmpty(file) ){
			if( null == bmp ){
				try (InputStream is = mResObj.getClass().getResourceAsStream("/assets/"+file)) {
					bmp = BitmapFactory.decodeStream(is);
				} catch (IOException e) {
				}
				// A failed load is not cached and returns null, so a later call tries again.
				if( null != bmp ){
					mResCache.put(file, bmp);
				}else{
					return drawable;
				}
			}
			
			byte[] chunk = bmp.getNinePatchChunk();  
			if ( chunk != null && NinePatch.isNinePatchChunk(chunk) ) {  
				drawable =  new NinePatchDrawable(bmp, chunk, new Rect(), file); 
			} else {  
				drawable =  new BitmapDrawable(bmp);  
			}
		}
		return drawable;
	}

}
