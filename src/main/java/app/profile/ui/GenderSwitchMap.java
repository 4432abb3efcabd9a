/*
 * Maps Gender ordinals to the case numbers 1, 2 and 3 for int-based switches; ordinals not listed
 * stay 0.
 */
package app.profile.ui;

import app.mv.profile.Gender;

public final class GenderSwitchMap {
    public static final int[] $SwitchMap$app$user$model$Gender = new int[Gender.values().length];

    static {
        $SwitchMap$app$user$model$Gender[Gender.MALE.ordinal()] = 1;
        $SwitchMap$app$user$model$Gender[Gender.FEMALE.ordinal()] = 2;
        $SwitchMap$app$user$model$Gender[Gender.SECRET.ordinal()] = 3;
    }
}
