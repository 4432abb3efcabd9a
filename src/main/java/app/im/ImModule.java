package app.im;

import com.kwai.mv.message.im.user.ImUser;

import java.util.List;

import app.AppContext;
import app.im.db.ImDatabase;
import app.im.db.ImUserDao;

/** The IM user store that ImUserDaoProvider hands out: the DAO of the app's IM user database. */
public final class ImModule implements ImUserDao {
    @Override
    public List<ImUser> findByIds(String... ids) {
        return ImDatabase.get(AppContext.get()).imUserDao().findByIds(ids);
    }
}
