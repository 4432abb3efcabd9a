/*
 * Task that runs GuideCell.onDelayed with the cell it holds.
 */
package app.feed.detail.guide

import app.BaseTask

/**
 * 执行[GuideCell.onDelayed]的任务
 */
internal class DelayedAction(val cell: GuideCell) : BaseTask() {
    override fun doRun() {
        GuideCell.onDelayed(cell)
    }
}
