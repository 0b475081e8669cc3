package com.ralderix.tiantian.util;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide.with ties each request to the lifecycle of the given Context, framework Fragment or
 * support Fragment. That is the only difference between the overloads.
 */
public class GlideUtils {
    private static GlideUtils instance;
    /**
     * These are the only loadType values the loadImageByType overloads act on.
     */
    public static String LOAD_BITMAP_TYPE = "GLIDEUTILS_GLIDE_LOAD_BITMAP";
    public static String LOAD_GIF_TYPE = "GLIDEUTILS_GLIDE_LOAD_GIF";

    /**
     * Get GlideUtils Instance
     *
     * @return instance
     */
    public static GlideUtils getInstance() {
        // Lazily creates one shared instance. The class has no per-instance settings, so every
        // caller gets an equivalent helper.
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    /**
     * REMOTE Load images
     *
     * @param context              context
     * @param imageUrl             loading images url
     * @param imageView            image view
     * @param placeHolderImageRes  Glide preloading pictures
     * @param errorPlaceHolderRes  Glide load error placeholder default image
     */
    public void loadImageByType(Context context, final String imageUrl, ImageView imageView, int placeHolderImageRes, int errorPlaceHolderRes, String loadType) {
        // A null loadType or LOAD_BITMAP_TYPE loads a normal image with placeholder and error
        // images. LOAD_GIF_TYPE forces GIF decoding without them. Any other value starts no
        // request and leaves the view unchanged.
        if (loadType != null && !loadType.equals(LOAD_BITMAP_TYPE)) {
            if (loadType.equals(LOAD_GIF_TYPE)) {
                Glide.with(context)
                        .load(imageUrl)
                        .asGif()
                        .crossFade()
                        .into(imageView);
            }
        } else {
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(placeHolderImageRes)
                    .error(errorPlaceHolderRes)
                    .crossFade()
                    .into(imageView);
        }

    }

    /**
     * REMOTE Load images
     *
     * @param fragment             fragment
     * @param imageUrl             loading images url
     * @param imageView            image view
     * @param placeHolderImageRes  Glide preloading pictures
     * @param errorPlaceHolderRes  Glide load error placeholder default image
     */
    public void loadImageByType(Fragment fragment, final String imageUrl, ImageView imageView, int placeHolderImageRes, int errorPlaceHolderRes, String loadType) {
        // Same dispatch as the Context overload.
        if (loadType != null && !loadType.equals(LOAD_BITMAP_TYPE)) {
            if (loadType.equals(LOAD_GIF_TYPE)) {
                Glide.with(fragment)
                        .load(imageUrl)
                        .asGif()
                        .crossFade()
                        .into(imageView);
            }
        } else {
            Glide.with(fragment)
                    .load(imageUrl)
                    .placeholder(placeHolderImageRes)
                    .error(errorPlaceHolderRes)
                    .crossFade()
                    .into(imageView);
        }

    }

    /**
     * REMOTE Load images
     *
     * @param fragment             fragment
     * @param imageUrl             loading images url
     * @param imageView            image view
     * @param placeHolderImageRes  Glide preloading pictures
     * @param errorPlaceHolderRes  Glide load error placeholder default image
     */
    public void loadImageByType(android.support.v4.app.Fragment fragment, final String imageUrl, ImageView imageView, int placeHolderImageRes, int errorPlaceHolderRes, String loadType) {
        // Same dispatch as the Context overload.
        if (loadType != null && !loadType.equals(LOAD_BITMAP_TYPE)) {
            if (loadType.equals(LOAD_GIF_TYPE)) {
                Glide.with(fragment)
                        .load(imageUrl)
                        .asGif()
                        .crossFade()
                        .into(imageView);
            }
        } else {
            Glide.with(fragment)
                    .load(imageUrl)
                    .placeholder(placeHolderImageRes)
                    .error(errorPlaceHolderRes)
                    .crossFade()
                    .into(imageView);
        }

    }

    /**
     * Circle view
     *
     * @param context     context
     * @param imageUrl    image url
     * @param imageView   image view
     */
    public void loadCircleImage(Context context, final String imageUrl, ImageView imageView) {
        // Shows the image cropped to its centered square, then to a circle.
        Glide.with(context).load(imageUrl)
                .bitmapTransform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * Circle view
     *
     * @param fragment
     * @param imageUrl    image url
     * @param imageView   image view
     */
    public void loadCircleImage(Fragment fragment, final String imageUrl, ImageView imageView) {
        Glide.with(fragment).load(imageUrl)
                .bitmapTransform(new GlideCircleTransform(fragment.getActivity()))
                .into(imageView);
    }

    /**
     * Circle view
     *
     * @param fragment
     * @param imageUrl    image url
     * @param imageView   image view
     */
    public void loadCircleImage(android.support.v4.app.Fragment fragment, final String imageUrl, ImageView imageView) {
        Glide.with(fragment).load(imageUrl)
                .bitmapTransform(new GlideCircleTransform(fragment.getActivity()))
                .into(imageView);
    }

    /**
     * round ImageView
     *
     * @param context        context
     * @param imageUrl       image url
     * @param imageView      image view
     * @param corner_radius  Corner size
     */
    public void loadRoundImage(Context context, final String imageUrl, ImageView imageView, int corner_radius) {
        // A negative corner_radius falls back to the 4 dp default, and 0 gives square corners.
        if (corner_radius < 0) {
            Glide.with(context).load(imageUrl)
                    .transform(new GlideRoundTransform(context)).into(imageView);
        } else {
            Glide.with(context).load(imageUrl)
                    .transform(new GlideRoundTransform(context, corner_radius)).into(imageView);
        }

    }

    /**
     * round ImageView
     *
     * @param context        context
     * @param resId          res id
     * @param imageView      image view
     * @param corner_radius  Corner size
     */
    public void loadRoundImage(Context context, int resId, ImageView imageView, int corner_radius) {
        if (corner_radius < 0) {
            Glide.with(context).load(resId)
                    .transform(new GlideRoundTransform(context)).into(imageView);
        } else {
            Glide.with(context).load(resId)
                    .transform(new GlideRoundTransform(context, corner_radius)).into(imageView);
        }

    }

    /**
     * round ImageView
     *
     * @param fragment
     * @param imageUrl       image url
     * @param imageView      image view
     * @param corner_radius  Corner size
     */
    public void loadRoundImage(Fragment fragment, final String imageUrl, ImageView imageView, int corner_radius) {
        if (corner_radius < 0) {
            Glide.with(fragment).load(imageUrl)
                    .transform(new GlideRoundTransform(fragment.getActivity())).into(imageView);
        } else {
            Glide.with(fragment).load(imageUrl)
                    .transform(new GlideRoundTransform(fragment.getActivity(), corner_radius)).into(imageView);
        }

    }


    /**
     * round ImageView
     *
     * @param fragment
     * @param imageUrl       image url
     * @param imageView      image view
     * @param corner_radius  Corner size
     */
    public void loadRoundImage(android.support.v4.app.Fragment fragment, final String imageUrl, ImageView imageView, int corner_radius) {
        if (corner_radius < 0) {
            Glide.with(fragment).load(imageUrl)
                    .transform(new GlideRoundTransform(fragment.getActivity())).into(imageView);
        } else {
            Glide.with(fragment).load(imageUrl)
                    .transform(new GlideRoundTransform(fragment.getActivity(), corner_radius)).into(imageView);
        }

    }

    /**
     * load Blur image to ImageView
     *
     * @param context   context
     * @param imageUrl  image url
     * @param imageView image view
     */
    public void loadBlurImage(Context context, final String imageUrl, ImageView imageView) {
        Glide.with(context).load(imageUrl)
                .bitmapTransform(new BlurTransformation(context))
                .into(imageView);

    }

    /**
     * load Blur image to ImageView
     *
     * @param fragment
     * @param imageUrl  image url
     * @param imageView image view
     */
    public void loadBlurImage(Fragment fragment, final String imageUrl, ImageView imageView) {
        Glide.with(fragment).load(imageUrl)
                .bitmapTransform(new BlurTransformation(fragment.getActivity()))
                .into(imageView);

    }

    /**
     * load Blur image to ImageView
     *
     * @param fragment
     * @param imageUrl  image url
     * @param imageView image view
     */
    public void loadBlurImage(android.support.v4.app.Fragment fragment, final String imageUrl, ImageView imageView) {
        Glide.with(fragment).load(imageUrl)
                .bitmapTransform(new BlurTransformation(fragment.getActivity()))
                .into(imageView);

    }


    /**
     * rotated ImageView
     *
     * @param context        context
     * @param imageUrl       image url
     * @param imageView      image view
     * @param degrees  rotation in degrees
     */
    public void loadRotatedImage(Context context, final String imageUrl, ImageView imageView, Float degrees) {
        // degrees is boxed, so passing null throws when it is unboxed for the transform.
        Glide.with(context).load(imageUrl)
                .transform(new RotateTransformation(context, degrees)).into(imageView);

    }

    /**
     * rotated ImageView
     *
     * @param fragment
     * @param imageUrl       image url
     * @param imageView      image view
     * @param degrees  rotation in degrees
     */
    public void loadRotatedImage(Fragment fragment, final String imageUrl, ImageView imageView, Float degrees) {
        Glide.with(fragment).load(imageUrl)
                .transform(new RotateTransformation(fragment.getActivity(), degrees)).into(imageView);

    }


    /**
     * rotated ImageView
     *
     * @param fragment
     * @param imageUrl       image url
     * @param imageView      image view
     * @param degrees  rotation in degrees
     */
    public void loadRotatedImage(android.support.v4.app.Fragment fragment, final String imageUrl, ImageView imageView, Float degrees) {
        Glide.with(fragment).load(imageUrl)
                .transform(new RotateTransformation(fragment.getActivity(), degrees)).into(imageView);

    }

    /**
     * Loads a drawable resource and sets the view's height so the image keeps its aspect ratio at the view's width.
     */
    public void loadFitWidthImage(Context context, int resId, final int placeholderRes, final ImageView imageView) {
        // SOURCE caches the original resource data on disk, not the resized result.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean
                            isFirstResource) {
                        if (imageView != null) {
                            // FIT_XY stretches the drawable to exactly the box computed below.
                            // Other scale types could crop or letterbox it inside the new height.
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                            // getWidth() is 0 before the first layout pass, which collapses the
                            // height to the vertical padding alone.
                            int fixWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();

                            // Example: a content width of 1080 and a drawable 540 wide give scale
                            // 2.0. A drawable 300 high then gets 600 plus top and bottom padding.
                            float scale = (float) fixWidth / (float) resource.getIntrinsicWidth();

                            int fixHeight = imageView.getPaddingTop() + imageView.getPaddingBottom() + Math.round(resource.getIntrinsicHeight() * scale);
                            vp.height = fixHeight;

                            imageView.setLayoutParams(vp);
                        }
                        // Returning false lets Glide still put the drawable into the view after
                        // the height change.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error image.
                        return false;
                    }
                })
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    /**
     * The radius is given in dp and converted to pixels with the system density. For example, 4 dp
     * at density 3.0 becomes 12 px.
     */
    public static class GlideRoundTransform extends BitmapTransformation {

        private float radius = 0f;//float default radius 0f

        public GlideRoundTransform(Context context, int defaultRadius) {
            super(context);
            radius = Resources.getSystem().getDisplayMetrics().density * defaultRadius;//corner
        }

        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result always has the source's size.
            return roundBitmap(pool, toTransform);
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {

            if (toTransform == null) {
                return null;
            }

            Bitmap result = null;
            // A pooled bitmap of the same size is reused when available. ARGB_8888 keeps an alpha
            // channel for the rounded corners.
            Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                result = bitmap;
            } else {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the source at its own origin. Only the round rectangle is
            // filled, which cuts the corners.
            BitmapShader bitmapShader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;

        }

        @Override
        public String getId() {
            // The id includes the rounded radius so caches for different radii do not collide. For
            // example, 12 px gives the class name followed by "12".
            return getClass().getName() + Math.round(radius);
        }
    }


    /**
     * Crops the centered square and draws it as a circle. Example: 400x300 gives x=50, y=0, size
     * 300 and radius 150.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // ARGB_4444 uses 2 bytes per pixel instead of 4, at reduced colour depth, while still
            // keeping alpha for the area outside the circle.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_4444);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id is constant because the transform has no parameters.
            return getClass().getName();
        }
    }

    /**
     * This is an inner class, so it can only be created through a GlideUtils instance. Rotation is
     * about the origin, and createBitmap grows the output to fit: 90° on 200x100 gives 100x200.
     */
    public class RotateTransformation extends BitmapTransformation {
        private float degrees = 0f;

        public RotateTransformation(Context context, float degrees) {
            super(context);
            this.degrees = degrees;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public String getId() {
            // The id includes the angle so each rotation is cached separately.
            return "rotate" + degrees;
        }
    }

    /**
     * Blurs with ScriptIntrinsicBlur at a fixed radius. The id is therefore constant.
     */
    public class BlurTransformation extends BitmapTransformation {

        private RenderScript renderScript;

        public BlurTransformation(Context context) {
            super(context);

            renderScript = RenderScript.create(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The copy is mutable ARGB_8888 because the blurred pixels are written back into it,
            // and the U8_4 element needs that 4-byte layout.
            Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(
                    renderScript,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );
            // The output allocation has the input's type, so its size matches the bitmap it is
            // copied back into.
            Allocation output = Allocation.createTyped(renderScript, input.getType());

            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(input);

            // Set the blur radius
            scriptIntrinsicBlur.setRadius(10);

            // Start the ScriptIntrinisicBlur
            scriptIntrinsicBlur.forEach(output);

            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);
            // Releases the native allocations made for this call. They are created again on every
            // transform.
            input.destroy();
            output.destroy();
            scriptIntrinsicBlur.destroy();

            return blurredBitmap;
        }

        @Override
        public String getId() {
            return "blur";
        }
    }

}
