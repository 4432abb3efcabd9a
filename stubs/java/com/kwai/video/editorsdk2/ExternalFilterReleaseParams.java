// Stands in for the video editor SDK's ExternalFilterReleaseParams, which can't be had here: handed
// to an external filter when the player or export lets it go.
package com.kwai.video.editorsdk2;

public class ExternalFilterReleaseParams {
}
