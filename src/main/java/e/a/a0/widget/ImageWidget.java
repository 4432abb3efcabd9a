/*
 * Fresco drawee view that loads an image from a URL string. setImageUrl clears the controller for
 * null. Otherwise it parses the URL and calls loadImage with width and height 0 and no listener.
 * loadImage gets the request from buildImageRequest, which adds resize options only for positive
 * sizes, and pairs it with buildController.
 */
package e.a.a0.widget;

import android.content.Context;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import androidx.annotation.NonNull;

public class ImageWidget extends com.facebook.drawee.view.SimpleDraweeView {
    public ImageWidget(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        if (url == null) {
            setController(null);
        } else {
            loadImage(Uri.parse(url), 0, 0, null);
        }
    }

    public com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder buildController(com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener, ImageRequest request) {
        throw null;
    }

    public ImageRequest loadImage(@NonNull Uri uri, int width, int height, com.facebook.drawee.controller.ControllerListener listener) {
        buildController(listener, buildImageRequest(uri, width, height)).build();
        throw null;
    }

    public ImageRequest buildImageRequest(@NonNull Uri uri, int width, int height) {
        // @NonNull is not enforced at runtime, so a null Uri is rejected here before the builder
        // sees it.
        if (uri == null) {
            throw new NullPointerException();
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sizes must be positive. The 0 by 0 from setImageUrl, or 300 by 0, builds the
        // request with no resize options.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
        }
        return builder.build();
    }
}
