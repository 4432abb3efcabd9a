/*
 * Implements the service factory by returning a new HomeActivityProvider on each create call.
 */
package app.login;

import common.provider.ServiceFactory;

public final class LoginFactory implements ServiceFactory {
  @Override
  public Object create() {
    return new HomeActivityProvider();
  }
}
