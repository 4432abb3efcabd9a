/*
 * Draws a TextSticker's text into a PNG file using the essay layout views. buildComposition turns
 * the sticker's colour, size, font, spacing, alignment, padding, stroke, shadow and style fields
 * into an EssayTextConfig. It then builds a layout view with one text child from that config.
 * render builds that composition on first use, sets the text, lays it out at the sticker's width
 * and height, and draws it into a bitmap. Vertical text is turned -90 degrees, and each render
 * writes a new file under template_text, named from the current time.
 */
package app.music.lyric;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.base.kit.data.DataSource;
import ui.util.HashUtil;
import essay.config.EssayConfig;
import essay.config.EssayContent;
import essay.config.EssayViewFactory;
import essay.view.layout.EssayLayoutConfig;
import essay.view.layout.EssayLayoutView;
import essay.view.text.EssayTextConfig;
import essay.view.text.EssayTextView;
import app.AppContext;
import app.cache.download.font.FontFileNameUtil;
import app.storage.AppDirs;
import app.model.sticker.TextSticker;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TextImageRenderer implements DataSource<File> {

    /**
     * 文本信息
     */
    public TextSticker textInfo;

    /**
     * 把文字转换成图片的合成器
     */
    public EssayLayoutView composition;

    /**
     * 输出到
     */
    public File outputDir;

    public TextImageRenderer(TextSticker text) {
        // The output folder is fixed at template_text under the app base dir; render creates it if
        // it is missing.
        this.outputDir = new File(AppDirs.getBaseDir(), "template_text");
        this.textInfo = text;
    }


    /**
     * 构建渲染文本所使用的组件
     */
    public final EssayLayoutView buildComposition() {

        final EssayTextConfig config = new EssayTextConfig();
        config.setMStyle(7);
        config.setMTextParams(new EssayTextConfig.TextParams());
        // White is set first, so a colour string that fails to parse leaves white, and the error
        // is swallowed.
        config.getMTextParams().setMTextColor(Color.WHITE);
        try {
            config.getMTextParams().setMTextColor(Color.parseColor(textInfo.color));
        } catch (Exception ignored) {
        }
        config.getMTextParams().setMTextSize(textInfo.fontSize);
        // The font is chosen by a file name derived from the URL; with no URL, the default
        // typeface stays.
        if (!TextUtils.isEmpty(textInfo.fontUrl)) {
            // 有不同的字体
            config.getMTextParams().setMTtfName(FontFileNameUtil.INSTANCE.getFontFileName(textInfo.fontUrl));
        }

        // Line Spacing
        if (textInfo.lineSpacingMultiplier != 0) {
            // Zero counts as unset and keeps the default spacing.
            config.getMTextParams().setMSpacingMult(textInfo.lineSpacingMultiplier);
        }


        // Text Gravity

        config.setMLayoutParams(new EssayConfig.LayoutConfig());
        config.setMViewParams(new EssayTextConfig.TextViewParams());
        // With no textGravity, the layout width and height are set to -1 and the sticker's gravity
        // goes on the text view. Otherwise gravity positions the layout, and textGravity plus
        // padding place the text inside it.
        if (TextUtils.isEmpty(textInfo.textGravity)) {
            // 文本对齐方向是整个区块对齐
            config.getMLayoutParams().setMWidth(-1);
            config.getMLayoutParams().setMHeight(-1);
            config.getMViewParams().setMGravity(gravityCode());
        } else {
            // 文本是在框内对齐。 整个图片的对齐，根据gravity字段确定
            config.getMLayoutParams().setMGravity(gravityCode());
            // 文本框内的对齐
            String textGravity = textInfo.textGravity;
            int textViewGravity;
            // Uses the same string keys as gravityCode; any other value falls back to centre.
            if (TextUtils.equals(textGravity, "left_top")) {
                // 左上
                textViewGravity = Gravity.LEFT | Gravity.TOP;
            } else if (TextUtils.equals(textGravity, "top")) {
                // 上 中
                textViewGravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            } else if (TextUtils.equals(textGravity, "right_top")) {
                // 右上
                textViewGravity = Gravity.RIGHT | Gravity.TOP;
            } else if (TextUtils.equals(textGravity, "left")) {
                // 左 中
                textViewGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            } else if (TextUtils.equals(textGravity, "center")) {
                // 中
                textViewGravity = Gravity.CENTER;
            } else if (TextUtils.equals(textGravity, "right")) {
                // 右 中
                textViewGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else if (TextUtils.equals(textGravity, "left_bottom")) {
                // 左下
                textViewGravity = Gravity.LEFT | Gravity.BOTTOM;
            } else if (TextUtils.equals(textGravity, "bottom")) {
                // 下 中
                textViewGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            } else if (TextUtils.equals(textGravity, "right_bottom")) {
                // 右下
                textViewGravity = Gravity.RIGHT | Gravity.BOTTOM;
            } else {
                textViewGravity = Gravity.CENTER;
            }
            config.getMViewParams().setMGravity(textViewGravity);
            // Text Padding
            TextSticker.TextPadding padding = textInfo.textPadding;
            // Padding values are cast to int, so fractions are dropped; a null padding keeps the
            // defaults.
            if (padding != null) {
                config.getMViewParams().setMLeftPadding((int) padding.left);
                config.getMViewParams().setMRightPadding((int) padding.right);
                config.getMViewParams().setMTopPadding((int) padding.top);
                config.getMViewParams().setMBottomPadding((int) padding.bottom);
            }
        }

        // Text Stroke Params
        if (textInfo.textStroke != null) {
            // Stroke and shadow colours use Color.parseColor with no catch, so a bad colour string
            // throws out of buildComposition, and render reports it as an error.
            config.setMRenderParams(new EssayTextConfig.TextRenderParams());
            config.getMRenderParams().setMStrokeColor(Color.parseColor(textInfo.textStroke.color));
            config.getMRenderParams().setMStrokeWidth(textInfo.textStroke.width);
        }

        // Shadow Layer
        if (textInfo.textShadow != null) {
            config.getMTextParams().setMShadowLayer(new EssayTextConfig.ShadowLayerParams());
            config.getMTextParams().getMShadowLayer().setMColor(Color.parseColor(textInfo.textShadow.color));
            config.getMTextParams().getMShadowLayer().setMDx(textInfo.textShadow.offsetX);
            config.getMTextParams().getMShadowLayer().setMDy(textInfo.textShadow.offsetY);
            config.getMTextParams().getMShadowLayer().setMRadius(textInfo.textShadow.radius);
        }


        // Text Time
        config.setMTimeRange(new EssayConfig.TimeRange());
        // The child's time range is 0 to 1. The root gets the same range below, plus a current
        // time of 0.1 that falls inside it.
        config.getMTimeRange().setMStart(0);
        config.getMTimeRange().setMEnd(1);

        // The font directory path is passed to the view factory as the parent id.
        String parentId = AppDirs.getTemplateFontDir().getAbsolutePath();
        EssayLayoutConfig parentConfig = new EssayLayoutConfig();
        parentConfig.setMChildrenConfigs(new ArrayList<>());
        parentConfig.getMChildrenConfigs().add(config);


        // The cast expects the factory to return an EssayLayoutView for a layout config.
        EssayLayoutView root = (EssayLayoutView) EssayViewFactory.INSTANCE.createView(AppContext.getContext(), parentConfig, parentId);
        EssayConfig.TimeRange tr = new EssayConfig.TimeRange();
        tr.setMStart(0);
        tr.setMEnd(1);
        root.setTimeRange(tr);
        root.setCurrentTime(0.1);

        // This is the only child, built from config. Bold and italic below apply on top of its
        // current typeface, so a custom font keeps its family.
        EssayTextView textView = (EssayTextView) root.getChildAt(0);
        // Set Text Bold / Italic
        if (textInfo.isBold && textInfo.isItalic) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
        } else {
            if (textInfo.isBold) {
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else if (textInfo.isItalic) {
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
            }
        }

        // Text Line Padding
        textView.setIncludeFontPadding(false);

        // 竖排时宽高互换，生成图片后再旋转
        final int textWidth = textInfo.textWidth;
        final int textHeight = textInfo.textHeight;

        // Limit Width and Height
        int maxWith = textWidth;
        // Orientation 1 is laid out sideways, so the max width is the sticker height; e.g. 200
        // wide and 600 tall gives a max width of 600.
        if (textInfo.textOrientation == 1) {
            maxWith = textHeight;
        }


        textView.setMaxWidth(maxWith);
        textView.setEllipsize(TextUtils.TruncateAt.END);


        return root;
    }


    /**
     * The work runs when subscribed. The composition is built once and reused across renders, and
     * only its content is replaced.
     */
    public Observable<File> render() {

        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                if (composition == null) {
                    composition = buildComposition();
                }

                // The content tree is an empty root whose only child holds the sticker text,
                // matching the one-child layout.
                EssayContent textContent = new EssayContent(textInfo.text);
                EssayContent textRoot = new EssayContent("");
                textRoot.setMChildren(new ArrayList<>());
                textRoot.getMChildren().add(textContent);
                composition.setContent(textRoot);

                // Create Bitmap
                int textWidth = textInfo.textWidth;
                int textHeight = textInfo.textHeight;
                // Example: textWidth 200 and textHeight 600 with orientation 1 give a 600 by 200
                // bitmap, and the -90 degree turn makes it 200 by 600.
                if (textInfo.textOrientation == 1) {
                    // 竖排时宽高互换
                    int temp = textHeight;
                    textHeight = textWidth;
                    textWidth = temp;
                }

                // Exact specs force the layout to the bitmap size, whatever the text length.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(textHeight, View.MeasureSpec.EXACTLY);
                composition.measure(widthSpec, heightSpec);
                composition.layout(0, 0, textWidth, textHeight);
                // The bitmap matches the laid-out size; a zero or negative width or height makes
                // createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                composition.draw(canvas);

                if (textInfo.textOrientation == 1) {
                    // If Text Orientation Should Rotate 90
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    // Makes a rotated, filtered copy, then frees the unrotated bitmap.
                    Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap.recycle();
                    bitmap = tempBitmap;
                }

                // 用当前时间生成文件名称
                String outputName = HashUtil.md5(String.valueOf(System.currentTimeMillis()));
                String outputPath = outputDir + File.separator + outputName + ".png";
                File outputFile = new File(outputPath);
                // Write errors are printed, not thrown, so the returned File may be missing or
                // empty.
                try {
                    File parentDir = outputFile.getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    outputFile.createNewFile();
                    // PNG ignores the quality value of 90; try-with-resources closes the stream.
                    try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                    }
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bitmap.recycle();

                return outputFile;
            }
        });

    }


    /**
     * 四角对齐方式的配置
     */
    public final int gravityCode() {
        // Maps the sticker's gravity string to Gravity flags; null or unknown values give CENTER.
        String gravity = textInfo.gravity;
        if (TextUtils.equals(gravity, "left_top")) {
            // 左上
            return Gravity.LEFT | Gravity.TOP;
        }
        if (TextUtils.equals(gravity, "top")) {
            // 上 中
            return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }
        if (TextUtils.equals(gravity, "right_top")) {
            // 右上
            return Gravity.RIGHT | Gravity.TOP;
        }
        if (TextUtils.equals(gravity, "left")) {
            // 左 中
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        if (TextUtils.equals(gravity, "center")) {
            // 中
            return Gravity.CENTER;
        }
        if (TextUtils.equals(gravity, "right")) {
            // 右 中
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        if (TextUtils.equals(gravity, "left_bottom")) {
            // 左下
            return Gravity.LEFT | Gravity.BOTTOM;
        }
        if (TextUtils.equals(gravity, "bottom")) {
            // 下 中
            return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        if (TextUtils.equals(gravity, "right_bottom")) {
            // 右下
            return Gravity.RIGHT | Gravity.BOTTOM;
        }
        return Gravity.CENTER;
    }
}
