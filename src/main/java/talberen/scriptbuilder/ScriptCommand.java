/*
 * Holds one script command: the target method name, display and script metadata, and an ordered
 * list of ScriptParameter objects. loadFromXml fills it from a DOM element's attributes and child
 * elements, and saveToXml writes back the name, position, enable flag and parameters. toString
 * renders commandString with the current parameter values, and invokeOnClient or
 * invokeOnController run the command by reflection. Both invoke methods look up the target method
 * from the parameter types given by getParameterTypes and pass the values built by getArguments.
 * copy, clone and copyFrom duplicate commands, adding a clone of each parameter to the copy.
 */
package talberen.scriptbuilder;

import com.experitest.client.Client;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.InternalException;

import talberen.ErrorLogger;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ScriptCommand implements Cloneable {
	public String name = "";
	/**
	 * Name of the Client or Controller method looked up by reflection; isSetupCommand also tests
	 * it.
	 */
	public String method;
	/**
	 * When null, getScriptMethod falls back to method; qtpMethod behaves the same through
	 * getQtpMethod.
	 */
	String scriptMethod;
	private String qtpMethod;
	/**
	 * MessageFormat pattern whose {0}, {1} and so on are filled with parameter values by position.
	 */
	String commandString;
	String description;
	String sceneFileName;
	/**
	 * Set by CommandValidator after each event; copy does not carry it, nor locked or visible.
	 */
	boolean valid = true;
	/**
	 * -1 means no position; saveToXml omits x or y while it is -1.
	 */
	public int x = -1;
	public int y = -1;
	public boolean enabled = true;
	/**
	 * Order matters: index i gives the i-th reflective argument and fills placeholder {i} in
	 * commandString.
	 */
	public ArrayList<ScriptParameter> parameters = new ArrayList<ScriptParameter>();
	public ReturnType returnType = ReturnType.VOID;
	public String retKey;
	/**
	 * Stays 1 when the version attribute is missing or not a number, because the parse failure is
	 * swallowed.
	 */
	public int version = 1;
	public CommandDomain domain = CommandDomain.object;
	public boolean web = false;
	String doc;
	boolean loadOnStart = false;
	boolean manual = false;
	public CommandDomain driverDomain = CommandDomain.object;
	boolean locked;
	boolean visible = true;

	public final ScriptCommand copy() {
		ScriptCommand scriptCommand = new ScriptCommand();
		scriptCommand.name = this.name;
		scriptCommand.method = this.method;
		scriptCommand.scriptMethod = this.scriptMethod;
		scriptCommand.qtpMethod = this.qtpMethod;
		scriptCommand.commandString = this.commandString;
		scriptCommand.description = this.description;
		scriptCommand.sceneFileName = this.sceneFileName;
		scriptCommand.x = this.x;
		scriptCommand.y = this.y;
		scriptCommand.enabled = this.enabled;
		scriptCommand.returnType = this.returnType;
		scriptCommand.retKey = this.retKey;
		scriptCommand.version = this.version;
		scriptCommand.domain = this.domain;
		scriptCommand.driverDomain = this.driverDomain;
		scriptCommand.web = this.web;
		scriptCommand.doc = this.doc;
		scriptCommand.loadOnStart = this.loadOnStart;
		scriptCommand.manual = this.manual;
		Iterator localIterator = this.parameters.iterator();
		while (localIterator.hasNext()) {
			ScriptParameter localScriptParameter = (ScriptParameter) localIterator
					.next();
			scriptCommand.parameters.add((ScriptParameter) localScriptParameter
					.clone());
		}
		return scriptCommand;
	}

	/**
	 * A missing attribute comes back from getAttribute as an empty string, not null. So the null
	 * checks below never skip, and the isEmpty checks keep the current value.
	 */
	public final void loadFromXml(Element element) {
		this.name = element.getAttribute("name");
		this.method = element.getAttribute("method");
		String str1 = element.getAttribute("sceneFileName");
		String str3;
		if (element.hasAttribute("scriptMethod")) {
			str3 = element.getAttribute("scriptMethod");
			this.scriptMethod = str3;
		}
		if (element.hasAttribute("qtpMethod")) {
			str3 = element.getAttribute("qtpMethod");
			this.qtpMethod = str3;
		}
		if (element.hasAttribute("retKey")) {
			str3 = element.getAttribute("retKey");
			this.retKey = str3;
		}
		String str4;
		if ((str4 = element.getAttribute("version")) != null) {
			try {
				int i = Integer.parseInt(str4);
				this.version = i;
			} catch (Throwable localThrowable1) {
			}
		}
		// An unknown domain name makes valueOf throw; the name is printed and domain keeps its
		// previous value.
		if (((str4 = element.getAttribute("domain")) != null)
				&& (!str4.isEmpty())) {
			try {
				CommandDomain localCommandDomain = CommandDomain.valueOf(str4);
				this.domain = localCommandDomain;
			} catch (Throwable localThrowable2) {
				System.out.println("Failed to load: "
						+ element.getAttribute("name") + ", domain: " + str4);
			}
		}
		if (((str4 = element.getAttribute("driverDomain")) != null)
				&& (!str4.isEmpty())) {
			try {
				CommandDomain localCommandDomain = CommandDomain
						.valueOf(str4);
				this.driverDomain = localCommandDomain;
			} catch (Throwable localThrowable3) {
				System.out.println("Failed to load: "
						+ element.getAttribute("name")
						+ ", driverDomain: " + str4);
			}
		}
		// Only the exact text "true" sets web; "True" or a missing attribute gives false.
		boolean bool1 = "true".equals(element.getAttribute("web"));
		this.web = bool1;
		// An empty attribute does not clear the field, and a sceneFileName child element read
		// later still replaces it.
		if ((str1 != null) && (!str1.isEmpty())) {
			String str5 = str1;
			this.sceneFileName = str5;
		}
		// saveToXml writes x and y as attributes; x or y child elements, read below, win.
		try {
			// x and y share one try, so an unparsable x also skips reading y from its attribute.
			if (element.hasAttribute("x")) {
				this.x = Integer.parseInt(element.getAttribute("x"));
			}
			if (element.hasAttribute("y")) {
				this.y = Integer.parseInt(element.getAttribute("y"));
			}
		} catch (Exception localException0) {
		}
		bool1 = "true".equals(element.getAttribute("load"));
		this.loadOnStart = bool1;
		bool1 = "true".equals(element.getAttribute("manual"));
		this.manual = bool1;
		// Boolean.parseBoolean ignores case and gives false for anything but "true", such as
		// "yes". An empty or missing attribute leaves enabled unchanged.
		if (((str4 = element.getAttribute("enable")) != null)
				&& (!str4.isEmpty())) {
			boolean bool2 = Boolean.parseBoolean(str4);
			this.enabled = bool2;
		}
		// Child elements are read in document order, so when a tag repeats, the last one wins.
		NodeList localNodeList1 = element.getChildNodes();
		for (int j = 0; j < localNodeList1.getLength(); j++) {
			Node localNode1;
			if ((localNode1 = localNodeList1.item(j)) instanceof Element) {
				Element localElement = (Element) localNode1;
				if (localElement.getTagName().equals("commandString")) {
					this.commandString = localElement.getTextContent();
				}
				if (localElement.getTagName().equals("description")) {
					this.description = localElement.getTextContent();
				}
				if (localElement.getTagName().equals("sceneFileName")) {
					this.sceneFileName = localElement.getTextContent();
				}
				if (localElement.getTagName().equals("doc")) {
					this.doc = localElement.getTextContent();
				}
				if (localElement.getTagName().equals("x")) {
					try {
						int k = Integer.parseInt(localElement
								.getTextContent());
						this.x = k;
					} catch (Exception localException1) {
					}
				}
				if (localElement.getTagName().equals("y")) {
					try {
						int k = Integer.parseInt(localElement
								.getTextContent());
						this.y = k;
					} catch (Exception localException2) {
					}
				}
				// The text is upper-cased before matching, so "string_array" gives STRING_ARRAY.
				// Unknown text throws IllegalArgumentException out of loadFromXml, and the
				// parameters are not read if they come later.
				if (localElement.getTagName().equals("return")) {
					ReturnType localReturnType = ReturnType
							.valueOf(localElement.getTextContent()
									.toUpperCase());
					this.returnType = localReturnType;
				}
				// Parameters are appended to the existing list, so loading twice into the same
				// object duplicates them.
				if (localElement.getTagName().equals("parameters")) {
					NodeList localNodeList2 = localElement.getChildNodes();
					for (int m = 0; m < localNodeList2.getLength(); m++) {
						Node localNode2;
						if ((localNode2 = localNodeList2.item(m)) instanceof Element) {
							Element localElement1 = (Element) localNode2;
							ScriptParameter localScriptParameter = new ScriptParameter();
							String str6 = localElement1
									.getAttribute("type");
							// A missing or unknown type attribute throws here and aborts the rest
							// of the load.
							ParameterType localParameterType = ParameterType
									.valueOf(str6);
							localScriptParameter.type = localParameterType;
							str6 = localElement1.getAttribute("name");
							localScriptParameter.name = str6;
							str6 = localElement1
									.getAttribute("description");
							localScriptParameter.description = str6;
							// The current value and the default both come from the defaultValue
							// attribute, which saveToXml fills with the value in use.
							localScriptParameter.setValue(localElement1
									.getAttribute("defaultValue"));
							str6 = localElement1
									.getAttribute("defaultValue");
							localScriptParameter.defaultValue = str6;
							str6 = localElement1.getAttribute("pattern");
							localScriptParameter.pattern = str6;
							// The manualValue attribute drives the required flag, which
							// hasManualParameter later tests.
							bool1 = "true".equals(localElement1
									.getAttribute("manualValue"));
							localScriptParameter.required = bool1;
							// The value is validated before the parameter is added, so every
							// loaded parameter has already been checked.
							localScriptParameter.validate(localScriptParameter.value);
							this.parameters.add(localScriptParameter);
						}
					}
				}
			}
		}
	}

	/**
	 * Writes only name, sceneFileName, x, y, enable and parameters. Other fields such as method or
	 * domain are not written here.
	 */
	public final void saveToXml(Element paramElement, Document paramDocument) {
		paramElement.setAttribute("name", this.name);
		if (this.sceneFileName != null) {
			paramElement.setAttribute("sceneFileName", this.sceneFileName);
		}
		if (this.x != -1) {
			paramElement.setAttribute("x", String.valueOf(this.x));
		}
		if (this.y != -1) {
			paramElement.setAttribute("y", String.valueOf(this.y));
		}
		paramElement.setAttribute("enable",
				Boolean.toString(this.enabled));
		Element localElement1 = paramDocument
				.createElement("parameters");
		paramElement.appendChild(localElement1);
		for (int i = 0; i < this.parameters.size(); i++) {
			Element localElement2 = paramDocument.createElement("parameter");
			ScriptParameter localScriptParameter = this.parameters.get(i);
			localElement2.setAttribute("type", localScriptParameter.type
					.name());
			localElement2.setAttribute("name", localScriptParameter.name);
			// Stores the current value, not the definition default, so a reload through
			// loadFromXml restores what the user entered.
			localElement2.setAttribute("defaultValue",
					localScriptParameter.value);
			localElement2.setAttribute("description",
					localScriptParameter.description);
			localElement2
					.setAttribute("pattern", localScriptParameter.pattern);
			localElement1.appendChild(localElement2);
		}
	}

	/**
	 * Returns "" for a null or empty name and null when commandString is missing. For example,
	 * "click {0} {1}" with values "zone" and "3" gives "click zone 3". MessageFormat rules apply,
	 * so a single quote in commandString starts a quoted section.
	 */
	@Override
	public final String toString() {
		if (this.name != null) {
			if (!this.name.isEmpty()){
				if (this.commandString == null){
					return null;
				}
				Object[] arrayOfObject = new String[this.parameters.size()];
				for (int i = 0; i < arrayOfObject.length; i++) {
					arrayOfObject[i] = this.parameters.get(i).getValue();
				}
				return MessageFormat.format(this.commandString, arrayOfObject);
			}
		}
		return "";
	}

	/**
	 * Always copies the metadata, but x, y, enabled and sceneFileName stay unchanged. Parameters
	 * are replaced only when paramBoolean is true. For example, if this command holds zone Z1 and
	 * the source holds zone, element and text, the result is Z1, a clone of the element and a
	 * clone of the text.
	 */
	public final void copyFrom(ScriptCommand paramScriptCommand,
			boolean paramBoolean) {
		this.name = paramScriptCommand.name;
		this.method = paramScriptCommand.method;
		// Uses the getter, so a source with null scriptMethod gives this command the source's
		// method name instead of null; qtpMethod below works the same.
		this.scriptMethod = paramScriptCommand.getScriptMethod();
		this.qtpMethod = paramScriptCommand.getQtpMethod();
		this.commandString = paramScriptCommand.commandString;
		this.description = paramScriptCommand.description;
		this.returnType = paramScriptCommand.returnType;
		this.retKey = paramScriptCommand.retKey;
		this.version = paramScriptCommand.version;
		this.domain = paramScriptCommand.domain;
		this.driverDomain = paramScriptCommand.driverDomain;
		this.doc = paramScriptCommand.doc;
		this.web = paramScriptCommand.web;
		this.manual = paramScriptCommand.manual;
		ScriptParameter localScriptParameter1 = null;
		ScriptParameter localScriptParameter2 = null;
		if (paramBoolean) {
			// Existing zone/element parameters are reused in place of the source's matching ones
			if (this.parameters != null) {
				Iterator localIterator = this.parameters.iterator();
				while (localIterator.hasNext()) {
					ScriptParameter localScriptParameter3 = (ScriptParameter) localIterator
							.next();
					// Only the first zone parameter named "zone" and the first element parameter
					// named "element" are kept, both compared ignoring case.
					if ((localScriptParameter1 == null)
							&& (localScriptParameter3.type == ParameterType.zone)
							&& (localScriptParameter3.name
									.equalsIgnoreCase("zone"))) {
						localScriptParameter1 = localScriptParameter3;
					} else if ((localScriptParameter2 == null)
							&& (localScriptParameter3.type == ParameterType.element)
							&& (localScriptParameter3.name
									.equalsIgnoreCase("element"))) {
						localScriptParameter2 = localScriptParameter3;
					}
				}
			}
			this.parameters = new ArrayList<ScriptParameter>();
			Iterator localIterator = paramScriptCommand.parameters.iterator();
			while (localIterator.hasNext()) {
				ScriptParameter localScriptParameter3 = (ScriptParameter) localIterator
						.next();
				if ((localScriptParameter3.type == ParameterType.zone)
						&& (localScriptParameter1 != null)&& (localScriptParameter3.name.equalsIgnoreCase("zone"))) {
					
					this.parameters.add(localScriptParameter1);
					
					// Cleared after use, so the kept object is inserted at most once; a second
					// matching source parameter gets a clone.
					localScriptParameter1 = null;
				} else if ((localScriptParameter3.type == ParameterType.element)&& (localScriptParameter2 != null)&& (localScriptParameter3.name.equalsIgnoreCase("element"))) {
					
					this.parameters.add(localScriptParameter2);
					localScriptParameter2 = null;
				} else {
					this.parameters.add((ScriptParameter) localScriptParameter3.clone());
				}
			}
		}
	}

	/**
	 * The method must match the name and exact parameter classes from getParameterTypes, so a
	 * Client overload taking Integer rather than int is not found. Lookup and argument errors are
	 * caught and logged, and the command then fails with a RuntimeException. The returned map is
	 * the client's last command result map, with extra keys added to it.
	 */
	public final Map<String, Object> invokeOnClient(Client paramClient) {
		try {
			Method localMethod;
			if ((localMethod = paramClient.getClass().getMethod(this.method, getParameterTypes())) != null) {
				Object localObject = localMethod.invoke(paramClient,getArguments());
				// A null result from waitForDevice is treated as failure: status becomes false and
				// the client's errorMessage is copied to exception.
				if (("waitForDevice".equalsIgnoreCase(this.method))&& (localObject == null)) {
					Map localMap = paramClient.getLastCommandResultMap();
					localMap.put("status", false);
					localMap.put("exception", localMap.get("errorMessage"));
					return localMap;
				}
				Map localMap = paramClient.getLastCommandResultMap();
				localMap.put("returnValue", localObject);
				return localMap;
			}
		} catch (Exception localException) {
			ErrorLogger.getInstance().logException(localException);
			// Only the exact name waitForDevice gets a failure map here. Other methods rethrow
			// with the cause's message when there is a cause, or else fall through to the generic
			// failure.
			if ("waitForDevice".equals(this.method)) {
				Map localMap = paramClient.getLastCommandResultMap();
				localMap.put("status", false);
				localMap.put("exception",Controller.getExceptionStackTraceAsString(localException));
				return localMap;
			}
			// Exceptions thrown inside the invoked method arrive wrapped, so the cause carries the
			// client's own message.
			if (localException.getCause() != null) {
				throw new RuntimeException(localException.getCause().getMessage());
			}
		}
		throw new RuntimeException("Failed to execute command "+ this.name);
	}

	/**
	 * A result that is not a Map, including null from a void method, becomes an empty HashMap.
	 * Every failure is logged and then raised as a RuntimeException naming the command.
	 */
	public final Map<String, Object> invokeOnController(Controller paramController) {
		try {
			Method localMethod;
			if ((localMethod = paramController.getClass().getMethod(this.method, getParameterTypes())) != null) {
				Object localObject = localMethod.invoke(paramController,getArguments());
				return ((localObject instanceof Map) ? (Map) localObject: new HashMap<String, Object>());
			}
		} catch (Exception localException) {
			ErrorLogger.getInstance().logException(localException);
		}
		throw new RuntimeException("Failed to execute command "+ this.name);
	}

	/**
	 * integer maps to primitive int and bool to primitive boolean. Every other parameter type,
	 * such as zone or element, maps to String.
	 */
	private Class<?>[] getParameterTypes() {
		Class[] arrayOfClass = new Class[this.parameters.size()];
		for (int i = 0; i < arrayOfClass.length; i++) {
			ScriptParameter localScriptParameter;
			switch (( localScriptParameter = this.parameters.get(i)).type) {
			case integer:
				arrayOfClass[i] = Integer.TYPE;
				break;
			case bool:
				arrayOfClass[i] = Boolean.TYPE;
				break;
			default:
				arrayOfClass[i] = String.class;
			}
		}
		return arrayOfClass;
	}

	private Object[] getArguments() throws InternalException {
			Object[] arrayOfObject = new Object[this.parameters.size()];
			for (int i = 0; i < arrayOfObject.length; i++) {
				try {
					String str1 = this.parameters.get(i).getValue();
					switch ( this.parameters.get(i).type) {
					case integer:
						// An empty integer value falls back to defaultValue. If both are empty, a
						// USER_INPUT_ERROR names the missing parameter.
						if ("".equals(str1)) {
							if (this.parameters.get(i).defaultValue.isEmpty()) {
								throw new InternalException(null, this.parameters.get(i).name + " value is missing", InternalException.USER_INPUT_ERROR);
							}
							str1 = this.parameters.get(i).defaultValue;
						}
						// Commas and dots are removed before parsing, so "1,000" gives 1000 and
						// "2.5" gives 25.
						arrayOfObject[i] = Integer.parseInt(str1.replace(",","").replace(".", ""));
						break;
					case bool:
						// Any text but "true", ignoring case, gives false.
						arrayOfObject[i] = Boolean.parseBoolean(str1);
						break;
					default:
						arrayOfObject[i] = str1.toString();
					}
				} catch (Exception localException) {
					// Other failures, such as parsing "abc", are rewrapped as INTERNAL_ERROR with
					// the original message. An InternalException is rethrown as is, so its
					// USER_INPUT_ERROR code survives.
					if (!(localException instanceof InternalException)) {
						throw new InternalException(null, localException.getMessage(), InternalException.INTERNAL_ERROR);
					}
					throw localException;
				}
			}
			return arrayOfObject;
	}

	public final String getScriptMethod() {
		return (this.scriptMethod == null) ? this.method : this.scriptMethod;
	}

	/**
	 * True only for setApplicationTitle or setDevice, ignoring case; a null method gives false.
	 */
	public final boolean isSetupCommand() {
		if (this.method == null) {
			return false;
		}
		if ((!this.method.equalsIgnoreCase("setApplicationTitle"))
				&& (!this.method.equalsIgnoreCase("setDevice"))) {
			return false;
		}
		return true;
	}

	public final String getQtpMethod() {
		return (this.qtpMethod == null) ? this.method : this.qtpMethod;
	}

	/**
	 * Copies definitions by position and leaves the current values untouched. Extra definitions
	 * are ignored, and parameters beyond the list's length keep their old definitions.
	 */
	public final void applyParameterDefinitions(
			ArrayList<ScriptParameter> paramArrayList) {
		for (int i = 0; i < this.parameters.size(); i++) {
			if (i < paramArrayList.size()) {
				this.parameters.get(i).name = paramArrayList.get(i).name;
				this.parameters.get(i).description = paramArrayList.get(i).description;
				this.parameters.get(i).defaultValue = paramArrayList.get(i).defaultValue;
				this.parameters.get(i).pattern = paramArrayList.get(i).pattern;
				this.parameters.get(i).required = paramArrayList.get(i).required;
			}
		}
	}

	/**
	 * True as soon as any parameter is required, the flag set from the manualValue attribute on
	 * load.
	 */
	public final boolean hasManualParameter() {
		Iterator localIterator = this.parameters.iterator();
		while (localIterator.hasNext()) {
			ScriptParameter localScriptParameter = (ScriptParameter) localIterator.next();
			if (localScriptParameter.required) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Delegates to copy rather than Object.clone, so it makes the same field-by-field copy with
	 * cloned parameters.
	 */
	@Override
	public final Object clone() {
		return copy();
	}
}
