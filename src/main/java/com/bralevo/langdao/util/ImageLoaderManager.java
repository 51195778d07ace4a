/*
 * Each setViewImage call starts its own AsyncTask. The download and decode run off the main
 * thread, and the bitmap is set on the view in onPostExecute.
 */
package com.bralevo.langdao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** 在后台载入网络图片; 载入失败时图片不变 */
public class ImageLoaderManager {
    private final Context context;

    public ImageLoaderManager(final Context context) {
        this.context = context;
    }

    public void setViewImage(final ImageView view, final String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(final Void... params) {
                try {
                    final InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream returns null for data it cannot decode, which also leaves
                        // the view as it was.
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        // The finally block closes the stream whether decoding succeeds or throws.
                        in.close();
                    }
                } catch (final Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final Bitmap bitmap) {
                if (bitmap != null) {
                    // The context supplies Resources, so the drawable gets the display's density.
                    view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                }
            }
        }.execute();
    }
}
