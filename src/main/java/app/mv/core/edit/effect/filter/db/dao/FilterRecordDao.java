package app.mv.core.edit.effect.filter.db.dao;

/** Access to the filter_record table of the editor's record database. */
public interface FilterRecordDao {
}
