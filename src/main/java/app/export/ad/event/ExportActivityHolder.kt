/*
 * Carries the activity into ExportAdFragment.bindData, which casts its holder to this.
 */
package app.export.ad.event

import com.kwai.mv.activity.ExportCompletedActivity

class ExportActivityHolder(val activity: ExportCompletedActivity) {
}
