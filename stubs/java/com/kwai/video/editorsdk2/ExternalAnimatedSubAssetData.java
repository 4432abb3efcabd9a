// Stands in for the video editor SDK's ExternalAnimatedSubAssetData, which can't be had here: an
// animated sub-asset shown in a frame handed to an external filter.
package com.kwai.video.editorsdk2;

public class ExternalAnimatedSubAssetData {
}
