/*
 * Collects each task's collection result and, once all have reported, sends the owning task their
 * concatenation in tasks order, so [1] from A and [2, 3] from B give [1, 2, 3]. Reports that
 * arrive after the owning task stops running are dropped.
 */
package com.lanlaza.app.common.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class MultiResultCollector implements ResultTask.OnResultAvailableListener {
	final private Map<ResultTask, Collection>  results;
	final private Collection<ResultTask> tasks;
	final private ResultTask task;

	MultiResultCollector(ResultTask task, Map<ResultTask, Collection> results, Collection<ResultTask> tasks) {
		this.task = task;
		this.results = results;
		this.tasks = tasks;
	}

	@Override
	public void onResultAvailable(ResultTask task, Task.Event event, Object result) {
		collectResult(task,event,(Collection) result);
	}

	public void collectResult(ResultTask completedTask, Task.Event event, Collection result) {
		if (task.isRunning()) {
			results.put(completedTask, result);
			// A repeat report from one task replaces its entry, so that task is not counted twice.
			if (results.size() >= tasks.size()) {
				List mergedResult = new ArrayList();
				for (ResultTask m_task : tasks) {
					mergedResult.addAll(results.get(m_task));
				}
				//noinspection unchecked
				task.sendResult(mergedResult);
			}
		}
	}
}
