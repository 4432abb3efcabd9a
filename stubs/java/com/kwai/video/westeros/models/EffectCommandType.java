// Stands in for the westeros effect engine's EffectCommandType, which can't be had here.
package com.kwai.video.westeros.models;

public enum EffectCommandType {
  kSwitchLookupEffect, kClearLookupEffect
}
