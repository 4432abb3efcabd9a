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

    public void setImageUrl(String str) {
        // Null clears the controller instead of loading, dropping the previous image.
        if (str == null) {
            setController(null);
        } else {
            // Passing 0 × 0 requests no resize.
            loadImage(Uri.parse(str), 0, 0, null);
        }
    }

    public com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder buildController(com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> dVar, ImageRequest aVar) {
        throw null;
    }

    public ImageRequest loadImage(@NonNull Uri uri, int i, int i2, com.facebook.drawee.controller.ControllerListener dVar) {
        buildController(dVar, buildImageRequest(uri, i, i2)).build();
        throw null;
    }

    public ImageRequest buildImageRequest(@NonNull Uri uri, int i, int i2) {
        // A null uri fails here, before any request is built.
        if (uri == null) {
            throw new NullPointerException();
        }
        ImageRequestBuilder bVar = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sides must be positive, so 200 × 0 means no resize.
        if (i > 0 && i2 > 0) {
            bVar.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(i, i2));
        }
        return bVar.build();
    }
}
