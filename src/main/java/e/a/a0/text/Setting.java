/*
 * Holder pairing a name with an enabled flag. DEFAULT comes from the no-arg constructor, so its
 * name is null and enabled is false.
 */
package e.a.a0.text;

public class Setting {
    public static final Setting DEFAULT = new Setting();
    public boolean enabled;
    public String name;

    public Setting() {
    }

    public Setting(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
