// Stand-in for the library's cross-process lock: a file lock on a file in the temp folder.
package com.experitest.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.tuple.Pair;

import com.experitest.logging.LogFactory;

public class LockFileUtils {
	private final File file;

	private LockFileUtils(File file) {
		this.file = file;
	}

	public static LockFileUtils forFile(String name) {
		return new LockFileUtils(new File(System.getProperty("java.io.tmpdir"), name));
	}

	// Left: whether the lock was taken; right: whether the task, run under it, returned true.
	public Pair<Boolean, Boolean> runLocked(Callable<?> task) {
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			FileLock lock = raf.getChannel().tryLock();
			if (lock == null) {
				return Pair.of(false, false);
			}
			try {
				return Pair.of(true, Boolean.TRUE.equals(task.call()));
			} catch (Exception e) {
				// the lock was taken: a failing task is a task that did not return true
				LogFactory.getLogger(LockFileUtils.class).warn("The task run under the lock failed", e);
				return Pair.of(true, false);
			} finally {
				lock.release();
			}
		} catch (Exception e) {
			return Pair.of(false, false);
		}
	}
}
