package app.playback;

/** Player with volume control. */
public interface Player {
    /** Stops the player. */
    void stop();

    /** Sets the output volume. */
    void setVolume(final int percent);
}
