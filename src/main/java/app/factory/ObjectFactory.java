/*
 * Provider whose create returns a new PhotoPresenter on each call.
 */
package app.factory;

import app.base.mv.edit.crop.page.PhotoPresenter;
import common.provider.ObjectProvider;

public final class ObjectFactory implements ObjectProvider {

  @Override public Object create() {
    return new PhotoPresenter();
  }

}
