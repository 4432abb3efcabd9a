package app.lanvaro.db;

import androidx.room.Dao;
import androidx.room.Query;

import app.lanvaro.model.LanvaRoRecord;

import java.util.List;

/** The used music effects (music_effect_record); LanvaRoRecordDaoImpl runs the queries. */
@Dao
public interface LanvaRoRecordDao {

    /** The record of [id], or null. */
    @Query("select * from music_effect_record where id = ?")
    LanvaRoRecord getById(long id);

    /** Every record, least recently used first, with only id and last-use time read. */
    @Query("select id, last_use_timestamp from music_effect_record order by last_use_timestamp")
    List<LanvaRoRecord> getAllOrderByLastUse();

    @Query("delete from music_effect_record where id in(?)")
    void deleteByIds(List<Long> ids);
}
