// Stands in for the westeros effect engine's AudioPlugin (audio effects), which can't be had here: a plugin
// the shoot screen applies to the camera kit; it adds no effect.
package com.kwai.video.westeros.audioplugin;

import com.kwai.video.westeros.WesterosPlugin;

public class AudioPlugin extends WesterosPlugin {}
