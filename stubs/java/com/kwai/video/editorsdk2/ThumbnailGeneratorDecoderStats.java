// Stands in for the video editor SDK's ThumbnailGeneratorDecoderStats, which can't be had here: the
// stats of one decoder the thumbnail renderer used.
package com.kwai.video.editorsdk2;

public interface ThumbnailGeneratorDecoderStats {
}
