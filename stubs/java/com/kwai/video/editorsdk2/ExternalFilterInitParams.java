// Stands in for the video editor SDK's ExternalFilterInitParams, which can't be had here: handed to
// an external filter before its first frame.
package com.kwai.video.editorsdk2;

public class ExternalFilterInitParams {
}
