// Stand-in for the library's scheduler of repeated background jobs: a scheduled executor.
package com.experitest.utils.scheduler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import com.experitest.utils.NamedThreadFactory;

public class TaskScheduler {
	private static final TaskScheduler instance = new TaskScheduler();
	private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2,
			new NamedThreadFactory("Task scheduler"));

	public static TaskScheduler getInstance() {
		return instance;
	}

	// Runs the task after initialDelay and then every period; a failure is logged and the next run
	// still comes.
	public ScheduledFuture<?> schedule(final String name, final Runnable task, long initialDelay, long period,
			TimeUnit unit) {
		return executor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (Throwable t) {
					Logger.getLogger(TaskScheduler.class).error(name + " failed", t);
				}
			}
		}, initialDelay, period, unit);
	}
}
