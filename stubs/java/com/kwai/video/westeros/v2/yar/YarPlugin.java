// Stands in for the westeros effect engine's YarPlugin (AR effects), which can't be had here: a plugin
// the shoot screen applies to the camera kit; it adds no effect.
package com.kwai.video.westeros.v2.yar;

import com.kwai.video.westeros.WesterosPlugin;

public class YarPlugin extends WesterosPlugin {}
