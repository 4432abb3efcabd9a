package e.a.a0.widget;

import android.content.Context;
import android.net.Uri;

import e.i.g0.f.a;
import androidx.annotation.NonNull;

public class ImageWidget extends com.facebook.drawee.j.e_2 {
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

    public com.facebook.drawee.b.a.b buildController(com.facebook.drawee.d.d<e.i.g0.c.b> dVar, a aVar) {
        throw null;
    }

    public a loadImage(@NonNull Uri uri, int i, int i2, com.facebook.drawee.d.d dVar) {
        buildController(dVar, buildImageRequest(uri, i, i2)).a();
        throw null;
    }

    public a buildImageRequest(@NonNull Uri uri, int i, int i2) {
        e.i.g0.f.b bVar = new e.i.g0.f.b();
        // A null uri fails here, before any request is built.
        if (uri == null) {
            throw new NullPointerException();
        }
        bVar.a_4 = uri;
        // Both sides must be positive, so 200 × 0 means no resize.
        if (i > 0 && i2 > 0) {
            bVar.c_3 = new e.i.g0.a.d(i, i2);
        }
        return bVar.a();
    }
}
