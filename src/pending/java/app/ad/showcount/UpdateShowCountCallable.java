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
    dao.database.c();
    try {
      dao.updateAdapter.a(showCount);
      // Skipped when the update throws, while the finally below still runs.
      dao.database.m();
      return Unit.INSTANCE;
    } finally {
      dao.database.e();
    }
  }
}
