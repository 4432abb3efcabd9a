/*
 * Describes one template sticker or text element as Gson reads it from JSON, including its font,
 * colour, padding, stroke, shadow, face position and style extension. normalize() fills derived
 * defaults after parsing, and stylizationJson() re-serializes just the style part. The nested
 * padding, stroke, shadow and face-position types compare by field values, and each hashCode uses
 * the same fields as its equals.
 */
package app.model.sticker;

import android.text.TextUtils;

import app.mv.switchmap.JsonModel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class TextSticker implements Serializable, JsonModel {
    @SerializedName("id")
    public String id;

    /**
     * 贴纸分组类型
     */
    @SerializedName("group")
    public int group;
    /**
     * 透明通道标志
     */
    @SerializedName("matting_flag")
    public int mattingFlag;
    @SerializedName("scene")
    public int scene = 0;

    /**
     * 文字方向
     */
    @SerializedName("text_orientation")
    public int textOrientation;
    @SerializedName("text_gravity")
    public String textGravity;
    @SerializedName("gravity")
    public String gravity;
    @SerializedName("text_font_url")
    public String fontUrl;
    /**
     * 字体大小
     */
    @SerializedName("font_size")
    public int fontSize;
    /**
     * 加粗效果
     */
    @SerializedName("is_bold")
    public boolean isBold;
    /**
     * 字体颜色
     */
    @SerializedName("color")
    public String color;

    @SerializedName("text")
    public String text;

    @SerializedName("is_text")
    public boolean isText;

    /**
     * 最长文本
     */
    @SerializedName("max_text_length")
    public int maxTextLength;

    /**
     * 描边
     */
    @SerializedName("text_stroke")
    public TextStroke textStroke;

    /**
     * 阴影
     */
    @SerializedName("text_shadow")
    public TextShadow textShadow;

    /**
     * 行间距乘数
     */
    @SerializedName("line_spacing_multiplier")
    public float lineSpacingMultiplier;

    @SerializedName("text_height")
    public int textHeight;

    /**
     * 斜体
     */
    @SerializedName("is_italic")
    public boolean isItalic;

    /**
     * 原始文字
     */
    @SerializedName("original_text")
    public String originalText;

    @SerializedName("text_width")
    public int textWidth;

    /**
     * 人脸框
     */
    @SerializedName("face_pos")
    public FacePosition faceFraction;

    @SerializedName("change_face")
    public int faceChangeType;

    @SerializedName("detection")
    public int detection;

    @SerializedName("extension")
    public StyleExtension styleExtension;
    @SerializedName("h")
    public int height;
    @SerializedName("w")
    public int width;

    /**
     * 文字内边距
     */
    @SerializedName("padding")
    public TextPadding textPadding;

    @SerializedName("assetDuration")
    public double assetDuration;

    /**
     * Transient, so it is never read from or written to JSON and is set only at runtime.
     */
    public transient int sortIndex;

    /**
     * Returns the JSON of the stylization object alone, not of the whole extension, and returns
     * null when either level is missing. A new Gson instance is built on each call.
     */
    public String stylizationJson() {
        if (styleExtension != null && styleExtension.stylization != null) {
            return new Gson().toJson(styleExtension.stylization);
        }
        return null;
    }

    @Override
    public void normalize() {
        // detection borrows mattingFlag only when detection is unset: detection 0 with matting 3
        // becomes 3, while detection 2 stays 2 whatever the matting value.
        if (detection == 0 && mattingFlag != 0) {
            detection = mattingFlag;
        }
        // Keeps a copy of the parsed text when original_text is null or empty, so later edits to
        // text leave the original intact; if text is also null, it stays null.
        if (TextUtils.isEmpty(originalText)) {
            originalText = text;
        }
    }

    public boolean isFaceChangeValid() {
        // The range is inclusive at both ends: 1 gives false, 2 and 100000 give true, and 100001
        // gives false.
        return faceChangeType >= 2 && faceChangeType <= 100_000;
    }

    @Override
    public boolean isValid() {
        // Returns true unconditionally, so no field is required for the element to pass
        // validation.
        return true;
    }

    public static class TextPadding implements Serializable {
        @SerializedName("top")
        public float top;
        @SerializedName("bottom")
        public float bottom;
        @SerializedName("left")
        public float left;
        @SerializedName("right")
        public float right;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TextPadding)) {
                return false;
            }
            TextPadding textPadding = (TextPadding) o;
            // Compares all four sides by value with ==, so two paddings parsed separately from the
            // same JSON are equal.
            return top == textPadding.top &&
                    bottom == textPadding.bottom &&
                    left == textPadding.left &&
                    right == textPadding.right;
        }

        @Override
        public int hashCode() {
            return Objects.hash(top, bottom, left, right);
        }
    }

    public static class TextStroke implements Serializable {
        @SerializedName("color")
        public String color;
        @SerializedName("width")
        public float width;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TextStroke)) {
                return false;
            }
            TextStroke that = (TextStroke) o;
            // TextUtils.equals treats two null colours as equal, so strokes without a colour match
            // when their widths match.
            return TextUtils.equals(color, that.color) && width == that.width;
        }

        @Override
        public int hashCode() {
            return Objects.hash(color, width);
        }
    }

    public static class TextShadow implements Serializable {
        @SerializedName("color")
        public String color;
        @SerializedName("radius")
        public float radius;
        @SerializedName("offset_x")
        public float offsetX;
        @SerializedName("offset_y")
        public float offsetY;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TextShadow)) {
                return false;
            }
            TextShadow that = (TextShadow) o;
            // Every field must match, and null colours compare equal as in TextStroke.
            return TextUtils.equals(color, that.color) && radius == that.radius && offsetX == that.offsetX && offsetY == that.offsetY;
        }

        @Override
        public int hashCode() {
            return Objects.hash(color, radius, offsetX, offsetY);
        }
    }

    public static class FacePosition implements Serializable {
        @SerializedName("x")
        public float x;
        @SerializedName("y")
        public float y;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FacePosition)) {
                return false;
            }
            FacePosition that = (FacePosition) o;
            // Two face positions match only when both coordinates are exactly equal, with no
            // tolerance.
            return x == that.x && y == that.y;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }
    }
}
