package app.ad.showcount;

import e0.b0.a.f;

import java.util.concurrent.Callable;

public class InsertShowCountCallable implements Callable {
  public final ShowCountDao dao;
  public final AdShowCount showCount;

  public InsertShowCountCallable(ShowCountDao dao, AdShowCount showCount) {
    this.dao = dao;
    this.showCount = showCount;
  }
  @Override public Object call() throws Exception {
    dao.database.c();
    try {
      e0.z.d<AdShowCount> insertionAdapter = dao.insertionAdapter;
      f statement = insertionAdapter.a();
      try {
        insertionAdapter.a(statement, showCount);
      } catch (Throwable e) {
        insertionAdapter.a(statement);
        throw e;
      }
      e0.b0.a.g.f frameworkStatement = (e0.b0.a.g.f) statement;
      long _result;
      try {
        _result = frameworkStatement.a();
      } catch (Throwable e) {
        insertionAdapter.a(statement);
        throw e;
      }
      // Hand the cached statement back to the adapter for reuse
      if (frameworkStatement == insertionAdapter.c) {
        insertionAdapter.a.set(false);
      }
      // Reached only when binding and executing both succeeded. An exception skips it, but the
      // finally still runs.
      dao.database.m();
      return _result;
    } finally {
      // Runs on every path, pairing with the call at the top of the try.
      dao.database.e();
    }
  }
}
