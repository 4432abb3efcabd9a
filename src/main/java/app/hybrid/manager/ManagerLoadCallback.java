/*
 * Callback given to each download queued by applyPackageList. Either outcome calls saveAndReport,
 * which reports once every recorded package has a result.
 */
package app.hybrid.manager;

import com.kwai.yoda.logger.ResultType;

public class ManagerLoadCallback extends LoadCallback {

    public ManagerLoadCallback(HybridManagerImpl manager) {
    }

    @Override
    public void onFailure(ResultType resultType, String msg) {
        HybridRecordStore.Holder.instance.saveAndReport();
    }

    @Override
    public void onFinish(long size) {
        HybridRecordStore.Holder.instance.saveAndReport();
    }
}
