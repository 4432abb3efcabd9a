// Stands in for the video editor SDK's ExternalFilterResult, which can't be had here: an external
// filter's answer for one frame.
package com.kwai.video.editorsdk2;

public class ExternalFilterResult {
}
