package app.animation.transition;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import e0.b.a;
import e0.e0.k;
import e0.e0.s;

public class TextColorTransition extends k {

    /**
     * This key must match the literal used when capturing and when reading values back. If it
     * differs, the lookups return null.
     */
    public static final String[] TRANSITION_PROPERTIES = new String[]{
            "mv:textColorTransition:textColor"
    };

    @Override
    public void a(@a s transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public String[] c() {
        return TRANSITION_PROPERTIES;
    }

    public final void captureValues(@a s transitionValues) {
        View view = transitionValues.b;
        // Only TextViews store a color. The animator below unboxes both colors, so the start and
        // end views must both be TextViews.
        if (view instanceof TextView) {
            int textColor = ((TextView) view).getCurrentTextColor();
            transitionValues.a_4.put("mv:textColorTransition:textColor", textColor);
        }
    }

    @Override
    public Animator a(@a ViewGroup sceneRoot, s startValues, s endValues) {
        // Without both a start and an end state, no animator is made and the color changes without
        // animation.
        if (startValues == null || endValues == null) {
            return null;
        }
        Integer startColor = (Integer) startValues.a_4.get("mv:textColorTransition:textColor");
        Integer endColor = (Integer) endValues.a_4.get("mv:textColorTransition:textColor");
        // The color is applied to the end view. The start view is read only for its captured
        // color.
        TextView endView = (TextView) endValues.b;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // The animator runs a plain 0 to 1 fraction, and ArgbEvaluator blends the two colors at
        // each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            int color = (int) evaluator.evaluate(value, startColor, endColor);
            endView.setTextColor(color);
        });
        return animator;
    }

    @Override
    public void c(@a s transitionValues) {
        captureValues(transitionValues);
    }
}
