// Stands in for the base of the westeros effect engine's plugins (the camera's effect engine),
// which can't be had here: what a camera kit's westeros applies.
package com.kwai.video.westeros;

public abstract class WesterosPlugin {
}
