/*
 * Computes the size a video view should take from the parent's measure specs and the video's pixel
 * size, sample aspect ratio, rotation and numeric aspect mode. The setters only store these inputs
 * in public fields. measure() reads all of them and writes measuredWidth and measuredHeight, which
 * the getters return. Callers must therefore set the inputs and call measure() before reading a
 * result. The view is held only through a weak reference.
 */
package app.player.ui;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 视频视图的尺寸测量器。
 */
public final class AspectMeasurer {
    public int videoHeight;
    public int videoWidth;
    /**
     * sarNum and sarDen are applied only when both are positive, and only in the both-AT_MOST path
     * for modes other than 4 and 5.
     */
    public int sarDen;
    public int sarNum;
    /**
     * Only exactly 90 or 270 swap the specs; values such as -90 or 450 are treated as unrotated.
     */
    public int rotation;
    public int measuredHeight;
    public int measuredWidth;
    /**
     * With default mode 6, when both specs are AT_MOST, the specs are kept if the display ratio is
     * within 1.2 to 1.8, and otherwise the view is fitted as in mode 0.
     */
    public int aspectRatioMode = 6;
    public final WeakReference<View> viewRef;

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setAspectRatioMode(int aspectRatio) {
        this.aspectRatioMode = aspectRatio;
    }

    public void setVideoRotation(int degree) {
        this.rotation = degree;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        this.sarNum = num;
        this.sarDen = den;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public AspectMeasurer(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Any mode other than 3 picks one of five cases by spec modes. Only the both-AT_MOST case
     * looks at the aspect mode; the EXACTLY and unspecified cases always preserve the raw video
     * ratio.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // 旋转 90/270 度时交换宽高约束
        if (rotation == 90 || rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the video dimension
        // for UNSPECIFIED; these values are used only while the video size is unknown.
        int widthSize = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int heightSize = View.getDefaultSize(videoHeight, heightMeasureSpec);

        // 模式 3 时原样保留测量约束
        int finalWidth = widthMeasureSpec;
        int finalHeight = heightMeasureSpec;

        if (aspectRatioMode != 3) {
            if (videoWidth <= 0 || videoHeight <= 0) {
                // 视频尺寸还未确定，走系统默认测量
                finalWidth = widthSize;
                finalHeight = heightSize;
            } else {
                int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

                // 场景 0：宽高都是最大值约束，按显示比例计算
                if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
                    float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                    boolean rotated = rotation == 90 || rotation == 270;

                    float displayAspectRatio;
                    if (aspectRatioMode == 4) {
                        // These are 9/16 and 16/9; mode 5 below uses 3/4 and 4/3. The portrait
                        // value is chosen when rotated, but the video-derived ratio in the last
                        // branch is not inverted for rotation.
                        displayAspectRatio = rotated ? 0.5625F : 1.7777778F;
                    } else if (aspectRatioMode == 5) {
                        displayAspectRatio = rotated ? 0.75F : 1.3333334F;
                    } else {
                        displayAspectRatio = (float) videoWidth / videoHeight;
                        if (sarNum > 0 && sarDen > 0) {
                            // Example: a 720x576 video with SAR 16:15 gives 1.25 * 16 / 15 =
                            // 1.3333.
                            displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                        }
                    }

                    // True when the video is relatively wider than the available box, which
                    // decides which side is pinned to the spec.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                    int mode = aspectRatioMode;
                    // 模式 6 下比例超出 1.2~1.8 时按适应父布局处理
                    if (mode == 6 && (displayAspectRatio < 1.2F || displayAspectRatio > 1.8F)) {
                        mode = 0;
                    }

                    if (mode == 0 || mode == 4 || mode == 5) {
                        // 适应父布局
                        if (shouldBeWider) {
                            finalWidth = widthSpecSize;
                            // Example: a 1080x1920 box (ratio 0.5625) and ratio 1.7778 give width
                            // 1080 and height 1080 / 1.7778 = 607 after truncation.
                            finalHeight = (int) (widthSpecSize / displayAspectRatio);
                        } else {
                            finalWidth = (int) (heightSpecSize * displayAspectRatio);
                            finalHeight = heightSpecSize;
                        }
                    } else if (mode == 1) {
                        // 填充父布局
                        if (shouldBeWider) {
                            // Fill pins the other side, so one dimension exceeds the spec. The
                            // same example gives width 3413 and height 1920.
                            finalWidth = (int) (heightSpecSize * displayAspectRatio);
                            finalHeight = heightSpecSize;
                        } else {
                            finalWidth = widthSpecSize;
                            finalHeight = (int) (widthSpecSize / displayAspectRatio);
                        }
                    } else if (mode != 6) {
                        // 不超过视频原始尺寸
                        if (shouldBeWider) {
                            // Reached by mode 2 and by any unlisted mode. The result shrinks to
                            // the box but never grows past the video's pixel size.
                            finalWidth = Math.min(videoWidth, widthSpecSize);
                            finalHeight = (int) (finalWidth / displayAspectRatio);
                        } else {
                            finalHeight = Math.min(videoHeight, heightSpecSize);
                            finalWidth = (int) (finalHeight * displayAspectRatio);
                        }
                    }
                    // 模式 6 且比例在范围内时保留测量约束
                }
                // 场景 A：宽高都是精确约束 (如 match_parent)
                else if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                    finalWidth = widthSpecSize;
                    finalHeight = heightSpecSize;

                    // Ratios are compared by integer cross-multiplication, avoiding division.
                    // Example: video 1920x1080 in an exact 1080x1920 box gives 1920*1920 >
                    // 1080*1080, so height = 1080*1080/1920 = 607. The result can therefore be
                    // smaller than the EXACTLY spec.
                    if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                        finalWidth = videoWidth * heightSpecSize / videoHeight;
                    } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                        finalHeight = videoHeight * widthSpecSize / videoWidth;
                    }
                }
                // 场景 B：宽度精确约束，高度不确定 (如 width=100dp)
                else if (widthMode == View.MeasureSpec.EXACTLY) {
                    finalWidth = widthSpecSize;
                    // Height follows the video ratio from the exact width, for example 1080 wide
                    // with a 16:9 video gives 607. It is clamped only when the height spec is
                    // AT_MOST.
                    finalHeight = videoHeight * widthSpecSize / videoWidth;
                    if (heightMode == View.MeasureSpec.AT_MOST) {
                        if (finalHeight > heightSpecSize) {
                            finalHeight = heightSpecSize;
                        }
                    }
                }
                // 场景 C：高度精确约束，宽度不确定
                else if (heightMode == View.MeasureSpec.EXACTLY) {
                    finalHeight = heightSpecSize;
                    finalWidth = videoWidth * heightSpecSize / videoHeight;
                    if (widthMode == View.MeasureSpec.AT_MOST) {
                        if (finalWidth > widthSpecSize) {
                            finalWidth = widthSpecSize;
                        }
                    }
                }
                // 场景 D：宽高都不确定 (如 wrap_content)
                else {
                    // Reached for UNSPECIFIED on both sides, or a mix of AT_MOST and UNSPECIFIED.
                    // Height is clamped first and then width, so the width clamp can shrink height
                    // a second time while keeping the ratio.
                    finalWidth = videoWidth;
                    finalHeight = videoHeight;

                    if (heightMode == View.MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                        finalHeight = heightSpecSize;
                        finalWidth = videoWidth * finalHeight / videoHeight;
                    }
                    if (widthMode == View.MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                        finalWidth = widthSpecSize;
                        finalHeight = videoHeight * finalWidth / videoWidth;
                    }
                }
            }
        }

        this.measuredWidth = finalWidth;
        this.measuredHeight = finalHeight;
    }
}
