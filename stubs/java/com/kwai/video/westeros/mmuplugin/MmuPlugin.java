// Stands in for the westeros effect engine's MmuPlugin (media understanding), which can't be had here: a plugin
// the shoot screen applies to the camera kit; it adds no effect.
package com.kwai.video.westeros.mmuplugin;

import com.kwai.video.westeros.WesterosPlugin;

public class MmuPlugin extends WesterosPlugin {}
