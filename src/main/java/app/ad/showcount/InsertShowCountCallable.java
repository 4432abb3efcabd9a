/*
 * Inserts one AdShowCount through the DAO's insertion adapter inside a transaction and returns the
 * new row id.
 */
package app.ad.showcount;

import java.util.concurrent.Callable;

public class InsertShowCountCallable implements Callable {
  public final ShowCountDao dao;
  public final AdShowCount showCount;

  public InsertShowCountCallable(ShowCountDao dao, AdShowCount showCount) {
    this.dao = dao;
    this.showCount = showCount;
  }
  @Override public Object call() throws Exception {
    dao.database.beginTransaction();
    try {
      long _result = dao.insertionAdapter.insertAndReturnId(showCount);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      // This runs even if the insert throws, and a throw leaves the transaction unmarked, so it
      // rolls back.
      dao.database.endTransaction();
    }
  }
}
