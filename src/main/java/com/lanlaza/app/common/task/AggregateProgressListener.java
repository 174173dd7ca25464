/*
 * On every progress callback, sums each listed task's progress and maximum and sets the totals on
 * target, so 3/10 and 5/20 give 8/30; the callback's own arguments are ignored. If any task has no
 * progress available, target is left unchanged.
 */
package com.lanlaza.app.common.task;

import java.util.List;

final class AggregateProgressListener implements Task.OnProgressListener {

	final private List tasks;
	final private Task target;

	AggregateProgressListener(List tasks, Task target) {
		this.tasks = tasks;
		this.target = target;
	}

	@Override
	public void onProgress(Task task, Task.Event event, int progress, int maxProgress) {
		boolean ok = true;
		int totalProgress = 0;
		int maxTotalProgress = 0;
		for (Object o : tasks) {
			Task t = (Task)o;
			if (!t.isProgressAvailable()) {
				ok = false;
				break;
			}
			totalProgress += t.getProgress();
			maxTotalProgress += t.getMaxProgress();
		}
		if (ok) {
			target.setProgress(totalProgress, maxTotalProgress);
		}
	}

}
