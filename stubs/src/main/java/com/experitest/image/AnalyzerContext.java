// Stand-in for the image library's analysis context: where the analyser gets its scene from.
package com.experitest.image;

public class AnalyzerContext {
	public final ModelProvider provider;

	public AnalyzerContext(ModelProvider provider) {
		this.provider = provider;
	}
}
