// Stand-in for the image library's scene analyser; plain: there is no analysis engine, so it finds nothing.
package com.experitest.image;

public class ImageAnalyzer {
	private final AnalyzerContext context;

	public ImageAnalyzer(AnalyzerContext context) {
		this.context = context;
	}

	public void analyze() {
		context.provider.getModel();
	}
}
