/*
 * Animates a TextView's text color across a scene change. The transition framework calls
 * captureStartValues and then captureEndValues, and both store the view's current text color under
 * one key. createAnimator reads the two colors back and returns a 0-to-1 animator. Its update
 * listener blends the colors with ArgbEvaluator and writes each result to the end view.
 */
package app.animation.transition;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class TextColorTransition extends Transition {

    /**
     * getTransitionProperties returns this array, so the framework compares only this key when
     * deciding whether anything changed. The string must match the key written in captureValues
     * and read in createAnimator.
     */
    public static final String[] TRANSITION_PROPERTIES = new String[]{
            "mv:textColorTransition:textColor"
    };

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }

    public final void captureValues(@NonNull TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Views that are not TextViews get no entry, so their values map stays without this key.
        if (view instanceof TextView) {
            int textColor = ((TextView) view).getCurrentTextColor();
            transitionValues.values.put("mv:textColorTransition:textColor", textColor);
        }
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A side is null when the view is absent from the start or end scene, and then no color
        // animation is made.
        if (startValues == null || endValues == null) {
            return null;
        }
        Integer startColor = (Integer) startValues.values.get("mv:textColorTransition:textColor");
        Integer endColor = (Integer) endValues.values.get("mv:textColorTransition:textColor");
        TextView endView = (TextView) endValues.view;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            // Fraction 0 yields startColor and fraction 1 yields endColor, with blends in between.
            int color = (int) evaluator.evaluate(value, startColor, endColor);
            endView.setTextColor(color);
        });
        return animator;
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }
}
