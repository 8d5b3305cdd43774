/*
 * Builds styled text in segments: from sets the first segment's text, setters record styles for
 * the pending segment, and append, build or into commit it. Committing, done by applySpans,
 * appends the pending text to one shared SpannableStringBuilder. It then attaches a span for each
 * recorded style over just that text and resets the styles so they do not carry over. Options
 * therefore apply to the text given before them:
 * from("a").setBold().append("b").setItalic().build() makes "a" bold and "b" italic.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.brarevo.shiyuan.App;

/**
 * 特殊字符设置工具类
 */
public class SpannableText {

    /**
     * Starts a new builder with text as the first pending segment.
     */
    public static SpanBuilder from(@NonNull CharSequence text) {
        return new SpanBuilder(text);
    }

    /**
     * Each setter returns this for chaining. All segments go into one builder that is never reset,
     * so an instance produces a single string.
     */
    public static class SpanBuilder {
        /**
         * Text of the pending segment, appended on the next commit.
         */
        public CharSequence text;
        /**
         * Span flags for the pending segment; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and this
         * value is restored after each commit.
         */
        public int flags;

        @ColorInt
        public int foregroundColor;
        @ColorInt
        public int backgroundColor;
        /**
         * Paired with hasLeadingMargin; the has-flags in this class mark options that have no
         * sentinel value meaning unset.
         */
        public int leadingFirst;
        public int leadingRest;
        public boolean hasLeadingMargin;
        @ColorInt
        public int quoteColor;
        public int bulletGap;
        public int bulletColor;
        public boolean hasBullet;
        public float relativeSize;
        public float scaleX;
        public boolean strikethrough;
        public boolean underline;
        public boolean superscript;
        public boolean subscript;
        public boolean bold;
        public boolean italic;
        public boolean boldItalic;
        public String fontFamily;
        public Layout.Alignment alignment;
        public Bitmap bitmap;
        public boolean hasBitmap;
        public Drawable drawable;
        public boolean hasDrawable;
        public Uri uri;
        public boolean hasUri;
        @DrawableRes
        public int resId;
        public boolean hasResId;
        public ClickableSpan clickSpan;
        public String url;
        public float blurRadius;
        public BlurMaskFilter.Blur blurStyle;
        public boolean hasBlur;

        /**
         * Sentinel meaning no color is set for foreground, background or quote; a color equal to
         * it is treated as unset and never applied.
         */
        public int defaultColor = 301989888;
        public SpannableStringBuilder builder;

        public SpanBuilder(@NonNull CharSequence text) {
            this.flags = 33;
            this.foregroundColor = defaultColor;
            this.backgroundColor = defaultColor;
            this.quoteColor = defaultColor;
            // -1 marks relative size and horizontal scale as unset.
            this.relativeSize = -1.0F;
            this.scaleX = -1.0F;
            // All segments accumulate in this one builder, which build returns directly.
            this.builder = new SpannableStringBuilder();
            this.text = text;
        }

        /**
         * Affects only the pending segment, because flags go back to 33 when that segment is
         * committed.
         */
        public SpanBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        private void applySpans() {
            // Recording the length before appending limits each span to the new text: with "Hi"
            // already built and " there" pending, the spans cover 2 to 8.
            int start = this.builder.length();
            this.builder.append(this.text);
            int end = this.builder.length();
            // Each check applies a span only when its option differs from the unset value, then
            // resets that option.
            if (this.foregroundColor != defaultColor) {
                this.builder.setSpan(new ForegroundColorSpan(this.foregroundColor), start, end, this.flags);
                this.foregroundColor = defaultColor;
            }

            if (this.backgroundColor != defaultColor) {
                this.builder.setSpan(new BackgroundColorSpan(this.backgroundColor), start, end, this.flags);
                this.backgroundColor = defaultColor;
            }

            if (this.hasLeadingMargin) {
                this.builder.setSpan(new LeadingMarginSpan.Standard(this.leadingFirst, this.leadingRest), start, end, this.flags);
                this.hasLeadingMargin = false;
            }

            if (this.quoteColor != defaultColor) {
                // Quote and bullet spans are set with flags 0 rather than the chosen flags.
                this.builder.setSpan(new QuoteSpan(this.quoteColor), start, end, 0);
                this.quoteColor = defaultColor;
            }

            if (this.hasBullet) {
                this.builder.setSpan(new BulletSpan(this.bulletGap, this.bulletColor), start, end, 0);
                this.hasBullet = false;
            }

            if (this.relativeSize != -1.0F) {
                this.builder.setSpan(new RelativeSizeSpan(this.relativeSize), start, end, this.flags);
                this.relativeSize = -1.0F;
            }

            if (this.scaleX != -1.0F) {
                this.builder.setSpan(new ScaleXSpan(this.scaleX), start, end, this.flags);
                this.scaleX = -1.0F;
            }

            if (this.strikethrough) {
                this.builder.setSpan(new StrikethroughSpan(), start, end, this.flags);
                this.strikethrough = false;
            }

            if (this.underline) {
                this.builder.setSpan(new UnderlineSpan(), start, end, this.flags);
                this.underline = false;
            }

            if (this.superscript) {
                this.builder.setSpan(new SuperscriptSpan(), start, end, this.flags);
                this.superscript = false;
            }

            if (this.subscript) {
                this.builder.setSpan(new SubscriptSpan(), start, end, this.flags);
                this.subscript = false;
            }

            if (this.bold) {
                // 1, 2 and 3 are Typeface.BOLD, ITALIC and BOLD_ITALIC.
                this.builder.setSpan(new StyleSpan(1), start, end, this.flags);
                this.bold = false;
            }

            if (this.italic) {
                this.builder.setSpan(new StyleSpan(2), start, end, this.flags);
                this.italic = false;
            }

            if (this.boldItalic) {
                this.builder.setSpan(new StyleSpan(3), start, end, this.flags);
                this.boldItalic = false;
            }

            if (this.fontFamily != null) {
                this.builder.setSpan(new TypefaceSpan(this.fontFamily), start, end, this.flags);
                this.fontFamily = null;
            }

            if (this.alignment != null) {
                this.builder.setSpan(new AlignmentSpan.Standard(this.alignment), start, end, this.flags);
                this.alignment = null;
            }

            // Only one image span is applied per segment, in the order bitmap, drawable, uri,
            // resource id. Any other pending image options stay set and are applied to a later
            // segment.
            if (this.hasBitmap || this.hasDrawable || this.hasUri || this.hasResId) {
                if (this.hasBitmap) {
                    // Bitmap, uri and resource images are resolved with the application context
                    // obtained from App.
                    this.builder.setSpan(new ImageSpan(App.getAppContext(), this.bitmap), start, end, this.flags);
                    this.bitmap = null;
                    this.hasBitmap = false;
                } else if (this.hasDrawable) {
                    this.builder.setSpan(new ImageSpan(this.drawable), start, end, this.flags);
                    this.drawable = null;
                    this.hasDrawable = false;
                } else if (this.hasUri) {
                    this.builder.setSpan(new ImageSpan(App.getAppContext(), this.uri), start, end, this.flags);
                    this.uri = null;
                    this.hasUri = false;
                } else {
                    this.builder.setSpan(new ImageSpan(App.getAppContext(), this.resId), start, end, this.flags);
                    this.resId = 0;
                    this.hasResId = false;
                }
            }

            if (this.clickSpan != null) {
                this.builder.setSpan(this.clickSpan, start, end, this.flags);
                this.clickSpan = null;
            }

            if (this.url != null) {
                this.builder.setSpan(new URLSpan(this.url), start, end, this.flags);
                this.url = null;
            }

            if (this.hasBlur) {
                // blurRadius and blurStyle are not reset; a later setBlurMask overwrites them.
                this.builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(this.blurRadius, this.blurStyle)), start, end, this.flags);
                this.hasBlur = false;
            }

            // Restores the default flags so that setFlags applies to a single segment.
            this.flags = 33;
        }

        public SpanBuilder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        public SpanBuilder setQuoteColor(@ColorInt int color) {
            this.quoteColor = color;
            return this;
        }

        public SpanBuilder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * Gap and color are passed to BulletSpan as given, and the color has no unset check.
         */
        public SpanBuilder setBullet(int gap, int color) {
            this.bulletGap = gap;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        public SpanBuilder setLeadingMargin(int first, int rest) {
            this.leadingFirst = first;
            this.leadingRest = rest;
            this.hasLeadingMargin = true;
            return this;
        }

        public SpanBuilder setRelativeSize(float proportion) {
            this.relativeSize = proportion;
            return this;
        }

        public SpanBuilder setScaleX(float proportion) {
            this.scaleX = proportion;
            return this;
        }

        public SpanBuilder setStrikethrough() {
            this.strikethrough = true;
            return this;
        }

        public SpanBuilder setUnderline() {
            this.underline = true;
            return this;
        }

        public SpanBuilder setSuperscript() {
            this.superscript = true;
            return this;
        }

        public SpanBuilder setSubscript() {
            this.subscript = true;
            return this;
        }

        public SpanBuilder setBold() {
            this.bold = true;
            return this;
        }

        public SpanBuilder setItalic() {
            this.italic = true;
            return this;
        }

        public SpanBuilder setBoldItalic() {
            this.boldItalic = true;
            return this;
        }

        /**
         * null means no typeface span; the same holds for setAlignment.
         */
        public SpanBuilder setFontFamily(@Nullable String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public SpanBuilder setAlignment(@Nullable Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public SpanBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public SpanBuilder setBitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        public SpanBuilder setDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        public SpanBuilder setUri(@NonNull Uri uri) {
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

        public SpanBuilder setImageResId(@DrawableRes int resId) {
            this.resId = resId;
            this.hasResId = true;
            return this;
        }

        /**
         * Attached as given; setting the same span object again on this builder moves it rather
         * than adding a second one.
         */
        public SpanBuilder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public SpanBuilder setBlurMask(float radius, BlurMaskFilter.Blur style) {
            this.blurRadius = radius;
            this.blurStyle = style;
            this.hasBlur = true;
            return this;
        }

        /**
         * Commits the pending segment with its options, then makes text the new pending segment
         * for the setters that follow.
         */
        public SpanBuilder append(@NonNull CharSequence text) {
            this.applySpans();
            this.text = text;
            return this;
        }

        /**
         * Commits the last segment and returns the shared builder itself. The pending text is not
         * cleared, so each further build or into call appends it again; call one of them once.
         */
        public SpannableStringBuilder build() {
            this.applySpans();
            return this.builder;
        }

        /**
         * Commits like build; with a null view the text is still appended to the builder, but
         * nothing is displayed.
         */
        public void into(TextView textView) {
            this.applySpans();
            if (textView != null) {
                textView.setText(this.builder);
            }

        }
    }
}
