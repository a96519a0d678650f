// Stand-in for the library's result of a script run in a web page, read from its JSON reply.
package com.experitest.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JSResult {
	private boolean succeed;
	private String result = "";
	private String message = "";
	private String consoleLog = "";

	// Reads {"succeed":..,"result":..,"message":..,"consoleLog":..}; a reply that is no JSON object
	// is taken as a plain result.
	public static JSResult createJSResult(String json) {
		JSResult r = new JSResult();
		JsonObject o = null;
		try {
			JsonElement e = JsonParser.parseString(json);
			o = e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException ex) {
		}
		if (o == null) {
			r.succeed = json != null;
			r.result = json == null ? "" : json;
			return r;
		}
		r.succeed = o.has("succeed") && o.get("succeed").getAsBoolean();
		r.result = text(o.get("result"));
		r.message = text(o.get("message"));
		r.consoleLog = text(o.get("consoleLog"));
		return r;
	}

	private static String text(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public boolean isSucceed() {
		return succeed;
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getConsoleLog() {
		return consoleLog;
	}
}
