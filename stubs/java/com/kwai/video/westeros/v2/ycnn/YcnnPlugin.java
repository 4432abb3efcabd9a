// Stands in for the westeros effect engine's YcnnPlugin (face landmark detection), which can't be had here: a plugin
// the shoot screen applies to the camera kit; it adds no effect.
package com.kwai.video.westeros.v2.ycnn;

import com.kwai.video.westeros.WesterosPlugin;

public class YcnnPlugin extends WesterosPlugin {}
