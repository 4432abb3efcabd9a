// Stands in for the westeros effect engine's EffectCommand, which can't be had here: a command to
// the effect engine (switch or clear the colour lookup), built with newBuilder().
package com.kwai.video.westeros.models;

public final class EffectCommand {
  private final EffectCommandType commandType;
  private final int lookupType;
  private final String lookupPath;
  private final int lookupDimension;
  private final float lookupIntensity;

  private EffectCommand(Builder b) {
    commandType = b.commandType;
    lookupType = b.lookupType;
    lookupPath = b.lookupPath;
    lookupDimension = b.lookupDimension;
    lookupIntensity = b.lookupIntensity;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public EffectCommandType getCommandType() {
    return commandType;
  }

  public int getLookupType() {
    return lookupType;
  }

  public String getLookupPath() {
    return lookupPath;
  }

  public int getLookupDimension() {
    return lookupDimension;
  }

  public float getLookupIntensity() {
    return lookupIntensity;
  }

  public static final class Builder {
    private EffectCommandType commandType;
    private int lookupType;
    private String lookupPath = "";
    private int lookupDimension;
    private float lookupIntensity;

    public Builder setCommandType(EffectCommandType commandType) {
      this.commandType = commandType;
      return this;
    }

    public Builder setLookupType(int lookupType) {
      this.lookupType = lookupType;
      return this;
    }

    public Builder setLookupPath(String lookupPath) {
      this.lookupPath = lookupPath;
      return this;
    }

    public Builder setLookupDimension(int lookupDimension) {
      this.lookupDimension = lookupDimension;
      return this;
    }

    public Builder setLookupIntensity(float lookupIntensity) {
      this.lookupIntensity = lookupIntensity;
      return this;
    }

    public EffectCommand build() {
      return new EffectCommand(this);
    }
  }
}
