package com.lanlaza.app.common.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * A task that delivers a result: sendResult stores it and signals RESULT_AVAILABLE, SUCCESS and
 * COMPLETE.
 */
public class ResultTask<T> extends Task {

    public interface OnResultAvailableListener<T> {
        void onResultAvailable(ResultTask<T> task, Task.Event event, T result);
    }

    private T mResult;

    public void setResult(T result) {
        mResult = result;
    }

    public T getResult() {
        return mResult;
    }

    public void sendResult(T result) {
        setResult(result);
        signalEvent(Event.RESULT_AVAILABLE, Event.SUCCESS, Event.COMPLETE);
    }

    @SuppressWarnings("unchecked")
    public ResultTask<T> onResultAvailable(final OnResultAvailableListener<? super T> listener) {
        onEvent(Event.RESULT_AVAILABLE, new OnTaskEventListener() {
            @Override
            public void onTaskEvent(Task task, Event event) {
                ((OnResultAvailableListener) listener).onResultAvailable(ResultTask.this, event, mResult);
            }
        });
        return this;
    }

    /**
     * A task whose result is the results of the given tasks joined in the tasks' order, sent once
     * every task has delivered; a failure of any task fails it.
     */
    public static <E> ResultTask<List<E>> combinedResultTask(Collection<? extends ResultTask<? extends Collection<E>>> tasks) {
        ResultTask<List<E>> target = new ResultTask<List<E>>();
        Collection<ResultTask> list = new ArrayList<ResultTask>(tasks);
        MultiResultCollector collector = new MultiResultCollector(target, new HashMap<ResultTask, Collection>(), list);
        for (ResultTask t : list) {
            t.onResultAvailable(collector);
            t.onFailure(new FailureForwarder(target));
        }
        return target;
    }
}
