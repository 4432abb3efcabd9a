// Stands in for the westeros effect engine's EffectSlot, which can't be had here: where an effect
// resource is placed.
package com.kwai.video.westeros.models;

public enum EffectSlot {
  kEffectSlotMain
}
