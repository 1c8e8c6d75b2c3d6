/*
 * Fills ImageViews with remote artwork or frames from local videos. Remote URLs go through Glide
 * with placeholders; the WithTextImageView variant shows a name as text instead when the URL is
 * empty or the load fails. Local video covers come from Glide's video-frame decoding or from a
 * MediaMetadataRetriever frame decoded on the calling thread. On Android Q and later they can also
 * come from the system thumbnail of the media-store row with a given id.
 */
package free.video.song.ytbplayer.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.views.WithTextImageView;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class GlideUtil {

    public static void load(WithTextImageView imageView, Artist artist) {
        load(imageView, artist.avatar_pic, artist.name);
    }

    /**
     * An empty URL skips Glide and shows defaultName as text right away.
     */
    public static void load(WithTextImageView imageView, String markedUrl, String defaultName) {
        if (TextUtils.isEmpty(markedUrl)) {
            imageView.setText(defaultName);
        } else {
            RequestBuilder<Drawable> b = Glide
                    .with(imageView)
                    .load(markedUrl)
                    .placeholder(R.drawable.iv_default_holder);
            // Returning true from onLoadFailed tells Glide the failure is handled, so no error
            // drawable is applied. Returning false from onResourceReady lets Glide set the image
            // normally.
            b.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    imageView.setText(defaultName);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        }

    }

    /**
     * The same logo drawable serves as placeholder, error image and empty-URL image. The empty
     * case sets it directly without Glide.
     */
    public static void load(ImageView imageView, String markedUrl) {
        int defPlaceHolderId = R.drawable.iv_default_holder_with_logo;
        int errPlaceHolderId = R.drawable.iv_default_holder_with_logo;
        if (TextUtils.isEmpty(markedUrl)) {
            imageView.setImageResource(defPlaceHolderId);
        } else {
            Glide
                    .with(imageView)
                    .load(markedUrl)
                    .placeholder(defPlaceHolderId)
                    .error(errPlaceHolderId)
                    .into(imageView);
        }
    }

    public static void loadVideoCover(ImageView imageView, String localPath, int radus) {
        Context context = imageView.getContext();
        Glide
                .with(context)
                .load(Uri.fromFile(new File(localPath)))
                .into(imageView);
    }

    public static void loadVideoCover(ImageView imageView, String localPath) {
        // frameOf takes microseconds, so 1000000 requests the frame at one second. OPTION_CLOSEST
        // takes the frame nearest that time rather than the nearest sync frame.
        RequestOptions options = RequestOptions.frameOf(1000000);
        options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);

        // 不改变图片, 只提供独立的缓存 key
        options.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                // The key bytes are the package name plus a fixed suffix, so every load through
                // this method shares one transformation key. This keeps its cached frames apart
                // from loads without this transformation.
                try {
                    messageDigest.update((imageView.getContext().getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(imageView.getContext()).load(localPath).apply(options).into(imageView);
    }

    /**
     * Decodes a frame synchronously on the calling thread. If no frame can be read, the view keeps
     * its current image.
     */
    public static void loadCover(ImageView imageView, String localPath) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap localVideoBitmap = getLocalVideoBitmap(localPath);
        if (localVideoBitmap != null) {
            imageView.setImageBitmap(localVideoBitmap);
        }
    }

    /**
     * getCoverPath always builds a uri from the id, so the branch depends only on the SDK level.
     * On Q and later an IOException leaves the view unchanged, with no fallback to the file path.
     */
    public static void loadCover(ImageView imageView, String localPath, int videoId) {
        Uri videoThumbUri = getCoverPath(videoId);
        // 先尝试加载由系统生成的缩略图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && videoThumbUri != null) {
            try {
                Bitmap bitmap = imageView.getContext().getApplicationContext().getContentResolver().loadThumbnail(videoThumbUri, new Size(640, 480), null);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            loadCover(imageView, localPath);
        }
    }

    /**
     * Appends the id to the external video collection uri, giving that video row's uri. It is
     * passed to loadThumbnail in place of a separate thumbnail path.
     */
    public static Uri getCoverPath(int videoId) {
        Uri thumbUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
        KLog.d("TAG", "getCoverPath: uri==" + thumbUri);
        return thumbUri;
    }

    /**
     * Only IllegalArgumentException from setDataSource or frame extraction is caught. Null is
     * returned when no frame is available, and the retriever is released in every case.
     */
    public static Bitmap getLocalVideoBitmap(String localPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Since API 29 release() declares IOException.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void loadCorner(ImageView iv, String url, int radus) {
    }

}
