package app.im.db;

import androidx.room.Dao;
import androidx.room.Query;

import com.kwai.mv.message.im.user.ImUser;

import java.util.List;

/** The stored IM users (implemented by ImUserDaoImpl). */
@Dao
public interface ImUserDao {
    @Query("select * from im_users where id in (:ids)")
    List<ImUser> findByIds(String... ids);
}
