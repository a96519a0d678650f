// Stand-in for the library's logger factory: hands out log4j loggers.
package com.experitest.logging;

import org.apache.log4j.Logger;

public class LogFactory {
	public static Logger getLogger(Class<?> clazz) {
		return Logger.getLogger(clazz);
	}
}
