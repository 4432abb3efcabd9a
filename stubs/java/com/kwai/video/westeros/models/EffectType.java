// Stands in for the westeros effect engine's EffectType, which can't be had here: the effect kinds
// the shoot screen turns on.
package com.kwai.video.westeros.models;

public enum EffectType {
  kEffectTypeLookup
}
