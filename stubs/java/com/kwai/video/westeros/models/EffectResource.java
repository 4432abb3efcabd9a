// Stands in for the westeros effect engine's EffectResource, which can't be had here: an effect's
// folder and index file, built with newBuilder().
package com.kwai.video.westeros.models;

public final class EffectResource {
  private final String assetDir;
  private final String indexFile;

  private EffectResource(Builder builder) {
    assetDir = builder.assetDir;
    indexFile = builder.indexFile;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getAssetDir() {
    return assetDir;
  }

  public String getIndexFile() {
    return indexFile;
  }

  public static final class Builder {
    private String assetDir = "";
    private String indexFile = "";

    public Builder setAssetDir(String assetDir) {
      this.assetDir = assetDir;
      return this;
    }

    public Builder setIndexFile(String indexFile) {
      this.indexFile = indexFile;
      return this;
    }

    public EffectResource build() {
      return new EffectResource(this);
    }
  }
}
