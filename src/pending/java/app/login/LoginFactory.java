package app.login;

import e.w.a.a.a.a;

/**
 * Each call builds a new HomeActivityProvider; nothing is cached.
 */
public final class LoginFactory implements a {
  @Override
  public Object a() {
    return new HomeActivityProvider();
  }
}
