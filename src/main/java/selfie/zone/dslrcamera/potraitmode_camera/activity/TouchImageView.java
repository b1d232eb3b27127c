/*
 * Composites a movable, resizable, rotatable shape over a photo. Inside the shape, pixels are
 * painted from the blurred bitmap over a copy of the original or blurred bitmap, chosen by
 * useOriginal. Touch input only updates state: a one-finger drag moves pointfOriginalTranslate,
 * the scale detector resizes maskSize and rebuilds scaledMask, and the rotation detector changes
 * drawRotAngle, after which each touch invalidates the view. onMeasure fits the image through
 * baseMatrix and caches its values in matrixValues, which onDraw uses to map the touch point into
 * image pixels. initShape must run before the first draw, since it creates the shaders, masks and
 * canvases onDraw uses from ShapeBlurActivity's static bitmaps and sizes.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import selfie.zone.dslrcamera.potraitmode_camera.R;

import unnamed.RotationGestureDetector;

@SuppressLint({"AppCompatCustomView"})
public class TouchImageView extends ImageView {
    public Bitmap resultBitmap;
    public Shader blurShader;
    public Shader originalShader;
    public Bitmap shapeBitmap;
    public Bitmap maskSource;
    public Paint shapePaint;
    public Canvas maskCanvas;
    public Bitmap maskBitmap;
    public Canvas resultCanvas;
    Matrix drawMatrix;
    public Canvas maskBitmapCanvas;
    public Bitmap scaledMask;
    public boolean useOriginal = true;
    public boolean dirty = false;
    // Centre of the view, recorded by onMeasure when it fits the image; centerShape copies it into
    // the shape position.
    public PointF pointfCenter = new PointF(-5000.0f, -5000.0f);
    // Centre of the shape in view coordinates; one-finger drags add their movement to it and
    // onDraw maps it into image pixels.
    public PointF pointfOriginalTranslate = new PointF(-5000.0f, -5000.0f);
    public int drawRocketID = 0;
    public int drawStickerID = 6;
    public float drawRotAngle = 0.0f;
    RotationGestureDetector rotationDetector;
    // Ratio of image pixels to container pixels along the image's longer side, set in initShape;
    // it converts maskSize, measured on screen, into a size in image pixels.
    float shapeScale;
    float saveScale = 1.0f;
    // Cached values of baseMatrix: indices 0 and 4 hold the fit scale, 2 and 5 the translation;
    // onDraw divides by them to map view points into image pixels.
    float[] matrixValues;
    protected float contentWidth;
    protected float contentHeight;
    Rect contentRect;
    PointF lastTouch;
    ScaleGestureDetector scaleDetector;
    int viewWidth;
    int viewHeight;
    public int customValue;
    // Side length in pixels of scaledMask, starting at the decoded mask width and kept between 100
    // and 1200 by the scale listener.
    public float maskSize;
    Context context;
    float density;
    int oldHeight;
    int oldWidth;
    Matrix baseMatrix;
    public int shapeResId = R.raw.b_7;

    public TouchImageView(Context context) {
        super(context);
        init(context);
        setDrawingCacheEnabled(true);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setDrawingCacheEnabled(true);
    }

    // Builds the drawing state from ShapeBlurActivity's current bitmaps and selected shape
    // resource, and resets the rotation and useOriginal; onDraw reads only the objects created
    // here, so it must run before drawing begins.
    public void initShape() {
        this.blurShader = new BitmapShader(ShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.originalShader = new BitmapShader(ShapeBlurActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.shapePaint = new Paint();
        this.shapePaint.setAntiAlias(true);
        this.shapePaint.setShader(this.blurShader);
        // A drawStickerID of -1 falls back to column 0 of the shapeResIds row chosen by
        // drawRocketID. Two decodes are made so scaledMask can be replaced by rescaled copies
        // while maskSource keeps the unscaled pixels.
        if (this.drawStickerID != -1) {
            this.scaledMask = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeResIds[this.drawRocketID][this.drawStickerID]).copy(Bitmap.Config.ALPHA_8, true);
            this.maskSource = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeResIds[this.drawRocketID][this.drawStickerID]).copy(Bitmap.Config.ALPHA_8, true);
        } else {
            this.scaledMask = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeResIds[this.drawRocketID][0]).copy(Bitmap.Config.ALPHA_8, true);
            this.maskSource = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeResIds[this.drawRocketID][0]).copy(Bitmap.Config.ALPHA_8, true);
        }
        this.maskSize = this.scaledMask.getWidth();
        this.maskBitmapCanvas = new Canvas();
        this.drawRotAngle = 0.0f;
        this.useOriginal = true;
        this.resultCanvas = new Canvas();
        this.maskCanvas = new Canvas();
        this.drawMatrix = new Matrix();
        // Example: a 3000x2000 image in a 1000-pixel-wide container gives shapeScale 3, so a
        // 300-pixel mask covers 900 image pixels.
        if (ShapeBlurActivity.imageWidth > ShapeBlurActivity.imageHeight)
            this.shapeScale = ((float) ShapeBlurActivity.imageWidth) / ShapeBlurActivity.containerWidth;
        else
            this.shapeScale = ((float) ShapeBlurActivity.imageHeight) / ShapeBlurActivity.container.getHeight();

    }

    // The MATRIX scale type makes baseMatrix, set up later by onMeasure, control where the image
    // sits in the view.
    private void init(Context context) {
        super.setClickable(true);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.rotationDetector = new RotationGestureDetector(context, new RotateListener());
        this.baseMatrix = new Matrix();
        this.matrixValues = new float[9];
        setImageMatrix(this.baseMatrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Both detectors see every event, but the drag below is applied only while exactly
                // one pointer is down.
                int touchCount = event.getPointerCount();
                TouchImageView.this.scaleDetector.onTouchEvent(event);
                TouchImageView.this.rotationDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());
                if (touchCount == 1) {
                    if (TouchImageView.this.lastTouch != null) {
                        // Example: lastTouch (100, 200) and a move to (130, 190) shift the shape
                        // centre by (+30, -10).
                        TouchImageView.this.pointfOriginalTranslate.x += curr.x - TouchImageView.this.lastTouch.x;
                        TouchImageView.this.pointfOriginalTranslate.y += curr.y - TouchImageView.this.lastTouch.y;
                    }
                    TouchImageView.this.lastTouch = new PointF(curr.x, curr.y);
                } else {
                    // With two or more pointers the drag is suspended and lastTouch cleared, so
                    // lifting one finger after a pinch does not jump the shape by the distance
                    // between the fingers.
                    TouchImageView.this.lastTouch = null;
                }
                // Clearing lastTouch on ACTION_UP keeps the next drag from adding the gap between
                // touches.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TouchImageView.this.lastTouch = null;
                }
                TouchImageView.this.invalidate();
                return true;
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The composite is rebuilt on every draw from fresh copies, so no earlier frame's shape
        // remains; nothing is composed until ShapeBlurActivity holds a blurred bitmap.
        if (ShapeBlurActivity.blurredBitmap != null) {
            try {
                if (this.useOriginal) {
                    this.resultBitmap = ShapeBlurActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    this.resultBitmap = ShapeBlurActivity.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                this.resultCanvas.setBitmap(this.resultBitmap);
                // The mask covers the full image and stores alpha only, so each frame starts from
                // a fully transparent mask.
                this.maskBitmap = Bitmap.createBitmap(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight, Bitmap.Config.ALPHA_8);
                this.maskCanvas.setBitmap(this.maskBitmap);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Draw the shape into the alpha mask, then paint the mask with the blur shader onto the result
            this.drawMatrix = new Matrix();
            // Order matters: scale the mask into image pixels, rotate it about the centre of its
            // scaled square, then move that centre to the touch point with baseMatrix undone.
            // Example: fit scale 0.5 and translation 0 map touch x 300 to image x 600; with
            // maskSize 400 and shapeScale 2 the square is 800 wide, so its left edge lands at 200.
            this.drawMatrix.setScale(this.shapeScale, this.shapeScale);
            this.drawMatrix.postRotate(this.drawRotAngle, (this.maskSize * this.shapeScale) / 2.0f, (this.maskSize * this.shapeScale) / 2.0f);
            this.drawMatrix.postTranslate(((this.pointfOriginalTranslate.x - this.matrixValues[2]) / this.matrixValues[0]) - ((this.maskSize * this.shapeScale) / 2.0f), ((this.pointfOriginalTranslate.y - this.matrixValues[5]) / this.matrixValues[4]) - ((this.maskSize * this.shapeScale) / 2.0f));
            this.maskCanvas.drawBitmap(this.scaledMask, this.drawMatrix, null);
            // shapePaint's shader samples the blurred bitmap in image coordinates, and the mask's
            // alpha limits where it paints, so only the shape area takes the blurred pixels.
            this.resultCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.shapePaint);
            if (ShapeBlurActivity.shapeCheckBox.isChecked()) {
                try {
                    // The outline is rendered at the shape's image-pixel size with the rotation
                    // done inside renderSvg, so below it is only translated to the mask's top-left
                    // corner; a null result or OutOfMemoryError ends the draw before
                    // setImageBitmap.
                    this.shapeBitmap = renderSvg(context.getResources(), this.shapeResId, (int) (this.maskSize * this.shapeScale));
                    if (this.shapeBitmap == null)
                        return;
                    this.drawMatrix = new Matrix();
                    this.drawMatrix.postTranslate(((this.pointfOriginalTranslate.x - this.matrixValues[2]) / this.matrixValues[0]) - ((this.maskSize * this.shapeScale) / 2.0f), ((this.pointfOriginalTranslate.y - this.matrixValues[5]) / this.matrixValues[4]) - ((this.maskSize * this.shapeScale) / 2.0f));
                    // The outline goes onto this frame's resultBitmap, over the blurred shape.
                    this.resultCanvas.drawBitmap(this.shapeBitmap, this.drawMatrix, null);
                } catch (OutOfMemoryError e) {
                    return;
                }
            }
            if (this.resultBitmap != null) {
                setImageBitmap(this.resultBitmap);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w2, int h2, int oldw, int oldh) {
        super.onSizeChanged(w2, h2, oldw, oldh);
    }

    // Reads the current translation from baseMatrix and posts the correction clamp returns for
    // each axis; matrixValues still holds the values from before that correction, so callers
    // re-read it, as onMeasure does.
    void fixTranslation() {
        this.baseMatrix.getValues(this.matrixValues);
        float transX = this.matrixValues[2];
        float transY = this.matrixValues[5];
        float deltaX = clamp(transX, this.viewWidth, this.contentWidth * this.saveScale);
        float deltaY = clamp(transY, this.viewHeight, this.contentHeight * this.saveScale);
        if (!(deltaX == 0.0f && deltaY == 0.0f)) {
            this.baseMatrix.postTranslate(deltaX, deltaY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if ((this.oldHeight != this.viewWidth || this.oldHeight != this.viewHeight) && this.viewWidth != 0 && this.viewHeight != 0) {
            this.oldHeight = this.viewHeight;
            this.oldWidth = this.viewWidth;
            // Only the unzoomed state is refitted; without a drawable or with a zero intrinsic
            // size nothing is fitted and matrixValues is not refreshed.
            if (this.saveScale == 1.0f) {
                Drawable drawable = getDrawable();
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    return;
                }
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();
                // Example: a 1080x1920 view and a 2000x1500 drawable give fitScale min(0.54, 1.28)
                // = 0.54, a fitted height of 810, and 555 pixels of empty space above and below
                // with none at the sides.
                float fitScale = Math.min(((float) this.viewWidth) / drawableWidth, ((float) this.viewHeight) / drawableHeight);
                this.baseMatrix.setScale(fitScale, fitScale);
                float redundantYSpace = (this.viewHeight - (drawableHeight * fitScale)) / 2.0f;
                float redundantXSpace = (this.viewWidth - (drawableWidth * fitScale)) / 2.0f;
                this.baseMatrix.postTranslate(redundantXSpace, redundantYSpace);
                // The fitted image size becomes the content extent that fixTranslation passes to
                // clamp.
                this.contentWidth = this.viewWidth - (2.0f * redundantXSpace);
                this.contentHeight = this.viewHeight - (2.0f * redundantYSpace);
                this.pointfCenter = new PointF(this.viewWidth / 2, this.viewHeight / 2);
                this.contentRect = new Rect((int) redundantXSpace, (int) redundantYSpace, ((int) redundantXSpace) + ((int) this.contentWidth), ((int) redundantYSpace) + ((int) this.contentHeight));
                setImageMatrix(this.baseMatrix);
            }
            // matrixValues is refreshed after the correction because onDraw maps touch points
            // through it.
            fixTranslation();
            this.baseMatrix.getValues(this.matrixValues);
        }
    }

    public void centerShape() {
        this.pointfOriginalTranslate.set(this.pointfCenter);
    }

    // Renders the SVG resource into a square bitmap of size times density pixels. The scale makes
    // 370 canvas units span size pixels, and the rotation by drawRotAngle pivots about the centre
    // of that area. It returns null on any exception or OutOfMemoryError, which onDraw treats as
    // no outline.
    public Bitmap renderSvg(Resources resources, int svgID, int size) {
        try {
            int targetSize = (int) (size * this.density);
            SVG svg = SVG.getFromResource(this.context, svgID);
            Bitmap bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.rotate(this.drawRotAngle, (targetSize / 2.0f) / this.density, (targetSize / 2.0f) / this.density);
            canvas.scale(targetSize / (this.density * 370.0f), targetSize / (this.density * 370.0f));
            svg.renderToCanvas(canvas);
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    // Returns the shift that brings a translation back into its allowed range, or 0 when it is
    // already inside. Content that fits may sit anywhere in [0, fitSize - contentSize]; larger
    // content must stay in [fitSize - contentSize, 0] so the view stays covered. Example: content
    // 800 in a view of 1080 allows 0 to 280, so a translation of 300 yields -20.
    float clamp(float delta, float fitSize, float contentSize) {
        float maxTranslation;
        float minTranslation;
        if (contentSize <= fitSize) {
            minTranslation = 0.0f;
            maxTranslation = fitSize - contentSize;
        } else {
            minTranslation = fitSize - contentSize;
            maxTranslation = 0.0f;
        }
        if (delta < minTranslation) {
            return (-delta) + minTranslation;
        }
        if (delta > maxTranslation) {
            return (-delta) + maxTranslation;
        }
        return 0.0f;
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            // Example: maskSize 1000 and a factor of 1.5 give 1500, which is clamped to 1200.
            TouchImageView.this.maskSize *= mScaleFactor;
            if (TouchImageView.this.maskSize < 100) {
                TouchImageView.this.maskSize = 100;
            } else if (TouchImageView.this.maskSize > 1200) {
                TouchImageView.this.maskSize = 1200;
            }
            // Rescaling always starts from maskSource rather than the previous scaledMask, so
            // repeated pinches do not compound resampling loss.
            TouchImageView.this.scaledMask = Bitmap.createScaledBitmap(TouchImageView.this.maskSource, (int) TouchImageView.this.maskSize, (int) TouchImageView.this.maskSize, true);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    class RotateListener extends RotationGestureDetector.SimpleOnRotationListener {

        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            // The angle accumulates across gestures until initShape resets it to 0; onDraw applies
            // it to the mask and renderSvg to the outline, so both turn together.
            TouchImageView.this.drawRotAngle -= detector.getAngle();
            return true;
        }
    }

}
