/*
 * Signals COMPLETE on target once every listed task has signalled COMPLETE, rechecking the whole
 * list on each event whatever task sent it; an empty list signals at once.
 */
package com.lanlaza.app.common.task;

import java.util.List;

final class AllCompleteListener implements Task.OnTaskEventListener {
	final private List tasks;
	final private Task target;

	AllCompleteListener(List tasks, Task target) {
		this.tasks = tasks;
		this.target = target;
	}

	@Override
	public void onTaskEvent(Task task, Task.Event event) {
		boolean ok = true;
		for (Object o : tasks) {
			Task t = (Task)o;
			if (!t.didSignalEvent(Task.Event.COMPLETE)) {
				ok = false;
				break;
			}
		}
		if (ok) {
			target.signalEvent(Task.Event.COMPLETE);
		}
	}
}
