/*
 * A shared singleton holding the current round of package results. records maps hyId to its last
 * result item and is persisted to preferences, dirSizes holds measured directory sizes, and
 * pendingIds lists the ids that have a result this round. HybridManagerImpl and its load callbacks
 * fill all three. saveAndReport persists on every call but sends its two reports only once the
 * number of records matches the number of pending ids.
 */
package app.hybrid.manager;

import app.platform.base.core.AppContextHolder;
import e.a.a0.model.DataItem;
import e.a.a0.model.DataPackage;
import e.a.a0.model.EmptyData;
import e.a.a0.model.HybridListResult;
import e.a.a0.model.HybridListResult.HybridListItem;
import e.a.a0.model.HybridPackageInfo;
import e.a.a0.text.YodaLog;
import app.web.util.YodaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HybridRecordStore {

    /**
     * Concurrent map because download callbacks and the package list handling both write to it.
     */
    public final Map<String, HybridListItem> records = new ConcurrentHashMap<>();
    /**
     * Filled by applyPackageList from disk and by successful downloads.
     */
    public final Map<String, Long> dirSizes = new HashMap<>();
    public final Set<String> pendingIds = new HashSet<>();

    public static final class Holder {

        public static final HybridRecordStore instance = new HybridRecordStore();
    }

    /**
     * Unknown ids give 0, the same fallback the up-to-date check uses.
     */
    public long getDirSize(String hyId) {
        final Long size = dirSizes.get(hyId);
        return size != null ? size : 0;
    }

    public void updateDirSize(String hyId, long size) {
        YodaLog.logWarn(HybridListItem.class.getSimpleName(), "updateDirSize for hyId=" + hyId);
        dirSizes.put(hyId, size);
    }

    public void saveAndReport() {
        YodaLog.logWarn(HybridListItem.class.getSimpleName(), "[YodaDebug]" + "save current size=" + records.size());
        HybridPrefs.putMap(AppContextHolder.Holder.instance.appContext, "hybrid_record", records, String.class,
            HybridListItem.class);
        // Only counts are compared. For example, 3 records with 2 pending ids only persist; the
        // next callback that adds the third id triggers the reports.
        if (records.size() == pendingIds.size()) {
            List<HybridListItem> list = new ArrayList<>(records.values());
            long totalSize = 0;
            // Null items are skipped in the total.
            for (HybridListItem item : list) {
                if (item != null) {
                    totalSize += item.mSize;
                }
            }

            HybridListResult result = new HybridListResult();
            result.mList = list;
            result.mVersion = "1.4.4-rc1";
            result.mTotalSize = totalSize;
            YodaUtils.reportLog("yoda", "yoda_hybrid_load_event", result);

            DataPackage dataPackage = new DataPackage();
            dataPackage.projectId = YodaUtils.getYodaProjectKey();
            dataPackage.dataList = new ArrayList<>();
            // Builds one data item per record, keyed hybrid, with the package details held in its
            // dimension.
            for (HybridListItem hybridListItem : list) {
                EmptyData emptyData = new EmptyData();
                long pkgSize = hybridListItem.mSize;
                HybridPackageInfo dimension = new HybridPackageInfo();
                dimension.hyId = hybridListItem.mHyId;
                dimension.hyVersion = String.valueOf(hybridListItem.mHyVersion);
                dimension.yodaVersion = "1.4.4-rc1";
                dimension.errorMessage = hybridListItem.mErrorMessage;
                dimension.resultType = hybridListItem.mResultType;

                DataItem dataItem = new DataItem();
                dataItem.key = "hybrid";
                dataItem.value = emptyData;
                dataItem.dimension = dimension;
                dataPackage.dataList.add(dataItem);
            }

            YodaUtils.reportLog("yoda", "radar_log", dataPackage);
        }
    }


}
