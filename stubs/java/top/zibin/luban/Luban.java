// Stands in for Luban 1.1.x's top.zibin.luban.Luban (not served): compresses pictures off the main
// thread into JPEGs in the external cache dir (the cache dir without one) and reports each one on
// the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreSize = 100;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        /** Paths (or Files) of the pictures. */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                mPaths.add(String.valueOf(item));
            }
            return this;
        }

        /** Pictures of at most this many KB pass as they are. */
        public Builder ignoreBy(int size) {
            mIgnoreSize = size;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** For each picture, in order: onStart, then onSuccess or onError. */
        public void launch() {
            // With no paths nothing is reported, while Luban calls onError when a listener is set.
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : mPaths) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    // A null listener throws when this post runs, unlike Luban, which skips its
                    // callbacks when there is no listener.
                    main.post(() -> mListener.onStart());
                    try {
                        final File file = compress(path);
                        main.post(() -> mListener.onSuccess(file));
                    } catch (final IOException | RuntimeException e) {
                        main.post(() -> mListener.onError(e));
                    }
                });
            }
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= (mIgnoreSize << 10)) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Halves until the long side drops under 1664: a 4000 by 3000 picture gets 4, where
            // Luban picks 2 for such a near-square picture from its fixed size bands.
            while (longSide / options.inSampleSize >= 1664) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + path);
            }
            int degrees = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File cache = mContext.getExternalCacheDir();
            File dir = new File(cache != null ? cache : mContext.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            bitmap.recycle();
            return target;
        }
    }
}
