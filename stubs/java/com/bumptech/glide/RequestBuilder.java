// Stand-in for the image loader's request builder: load(uri) names the image (content:// or file://),
// into(view) decodes it on the spot, scaled down near the view's size, applies the transformation and
// sets it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.util.Preconditions;

import request.RequestConfig;

import java.io.IOException;
import java.io.InputStream;

public final class RequestBuilder extends RequestConfig<RequestBuilder> {
    public final Context context;
    public Uri model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<?> resourceClass, Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        model = uri;
        return this;
    }

    /** Leaves the view as it is when the image cannot be read. */
    public void into(ImageView target) {
        // Decodes at once on the calling thread, unlike Glide, which loads and decodes in the
        // background and sets the image on the view later.
        Preconditions.checkMainThread("You must call this method on the main thread");
        int want = Math.max(Math.max(target.getWidth(), target.getHeight()), 256);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= want) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return;
            }
            if (transformation != null) {
                bitmap = transformation.transform(bitmap, target.getWidth(), target.getHeight());
            }
            target.setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(model)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
