/*
 * Applies one UPDATE of an AdShowCount through the DAO's update adapter inside a transaction and
 * returns Unit.
 */
package app.ad.showcount;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateShowCountCallable implements Callable {
  public final ShowCountDao dao;
  public final AdShowCount showCount;

  public UpdateShowCountCallable(ShowCountDao dao, AdShowCount showCount) {
    this.dao = dao;
    this.showCount = showCount;
  }
  @Override public Object call() throws Exception {
    dao.database.beginTransaction();
    try {
      dao.updateAdapter.handle(showCount);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // This runs whether or not handle throws, and a throw rolls the update back.
      dao.database.endTransaction();
    }
  }
}
