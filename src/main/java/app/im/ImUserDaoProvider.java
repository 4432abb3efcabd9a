/*
 * Supplies a new ImModule object on every call to create.
 */
package app.im;

import common.provider.ObjectProvider;

public final class ImUserDaoProvider implements ObjectProvider {
  @Override
  public Object create() {
    return new ImModule();
  }
}
