/*
 * Translates Gender constants into switch case indices, looked up by each constant's ordinal.
 */
package app.mv.profile;

/** Maps {@link Gender} constants to switch case indices. */
public final class GenderOrdinalMap {
    public static final int[] $SwitchMap$app$mv$profile$Gender = new int[Gender.values().length];

    static {
        // Any constant not set here keeps index 0, so it matches no case.
        $SwitchMap$app$mv$profile$Gender[Gender.MALE.ordinal()] = 1;
        $SwitchMap$app$mv$profile$Gender[Gender.FEMALE.ordinal()] = 2;
        $SwitchMap$app$mv$profile$Gender[Gender.SECRET.ordinal()] = 3;
    }
}
