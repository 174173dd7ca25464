/*
 * Signals SUCCESS on target once every listed task has signalled SUCCESS, rescanning the whole
 * list on each event whatever its source; an empty list signals at once.
 */
package com.lanlaza.app.common.task;

import java.util.List;

final class AllSuccessListener implements Task.OnTaskEventListener {
	final private List tasks;
	final private Task target;

	AllSuccessListener(List tasks, Task target) {
		this.tasks = tasks;
		this.target = target;
	}

	@Override
	public void onTaskEvent(Task task, Task.Event event) {
		boolean ok = true;
		for (Object o : tasks) {
			Task t = (Task)o;
			if (!t.didSignalEvent(Task.Event.SUCCESS)) {
				ok = false;
				break;
			}
		}
		if (ok) {
			target.signalEvent(Task.Event.SUCCESS);
		}
	}

}
