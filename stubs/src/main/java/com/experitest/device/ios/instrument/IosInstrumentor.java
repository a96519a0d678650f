// Stand-in for the device library's iOS instrumentor: re-instrumenting marks the app instrumented again.
package com.experitest.device.ios.instrument;

import com.experitest.device.BaseApplication;
import com.experitest.device.instrumentation.Instrumenter;

public class IosInstrumentor {
	private static final IosInstrumentor instance = new IosInstrumentor();

	public static IosInstrumentor getInstance() {
		return instance;
	}

	public void reinstrument(BaseApplication app, boolean silent) {
		app.instrumented = false;
		Instrumenter.instrument(app);
	}
}
