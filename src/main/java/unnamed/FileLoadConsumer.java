package unnamed;

import android.graphics.drawable.Drawable;

import com.kwai.mv.widget.StateImageView;

import app.AppContext;
import app.home.tab2.PhotoTabPresenter;

import java.io.File;

/**
 * What target holds depends on kind. For kind 0 it is cast to a String URL, and for kind 1 to a
 * PhotoTabPresenter.
 */
public final class FileLoadConsumer
    implements io.reactivex.functions.Consumer
{
    public final Object target;
    
    public final int kind;

    @Override
    public final void accept(Object obj) {
        
        int currentKind = kind;
        if (currentKind != 0) {
            if (currentKind != 1) {
                throw null;
            }
            File file = (File) obj;
            // For kind 1, a null file does nothing.
            if (file != null ) {
                com.bumptech.glide.RequestBuilder<Drawable> glideRequest = com.bumptech.glide.Glide.with( AppContext.get() ).asDrawable();
                glideRequest.load(file);
                PhotoTabPresenter photoTabPresenter = (PhotoTabPresenter) target;
                StateImageView stateImageView = photoTabPresenter.mPhotoIconView;
                // If mPhotoIconView is unset, this ends in a throw instead of a load.
                if (  stateImageView != null ) {
                    glideRequest.into( stateImageView );
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPhotoIconView");
                throw  null;
            }
        }
        else {
            // Kind 0 acts only when no file was passed. It then requests target, and a non-null
            // file is ignored.
            if ( obj == null) {

                com.bumptech.glide.RequestBuilder<File> glideRequest =  com.bumptech.glide.Glide.with( AppContext.get() ).asFile();

                glideRequest.load((String)  target );
                glideRequest.submit();
            }
        }
    }

    public FileLoadConsumer(int kind, Object obj) {
        this.kind = kind;
        target = obj;
    }
}
