/*
 * Builds an object-repository XML element for a test object of a given class and name, holding its
 * properties, an identification list, a comment stub, a timestamp and nested children. toXml calls
 * itself on each child, so a whole object tree becomes one element tree in the supplied document;
 * the caller attaches the returned root element.
 */
package talberen.scriptbuilder.export;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class QtpObject {
	private String clazz;
	private String name;
	private ScriptSetting[] properties;
	private ArrayList<QtpObject> children;
	
	/**
	 * Keeps the array and list as given; either may be null, in which case toXml leaves out the
	 * property sections or leaves ChildObjects empty.
	 */
	public QtpObject(String clazz, String name, ArrayList<QtpObject> childObjects, ScriptSetting... properties) {
		this.clazz = clazz;
		this.name = name;
		this.properties = properties;
		this.children = childObjects;
	}
	
	/**
	 * Creates each element from the given document but appends only beneath the new element; a
	 * null property array leaves out both Properties and BasicIdentification.
	 */
	public final Element toXml(Document document) {
		Element object = document.createElement("qtpRep:Object");
		object.setAttribute("Class", clazz);
		object.setAttribute("Name", name);
		if (properties != null) {
			Element propertiesElem = document.createElement("qtpRep:Properties");
			object.appendChild(propertiesElem);
			
			ScriptSetting[] arrproperty;
			int i = 0;
			while (i < (arrproperty = properties).length) {
				ScriptSetting p = arrproperty[i];
				Element propElem = document.createElement("qtpRep:Property");
				propElem.setAttribute("Name", p.name);
				// Booleans become the strings "1" and "0", and each value is written as literal
				// text marked as not a regular expression.
				propElem.setAttribute("Hidden", p.hidden ? "1" : "0");
				propElem.setAttribute("ReadOnly", p.readOnly ? "1" : "0");
				propElem.setAttribute("Type", p.type);
				Element valueElem = document.createElement("qtpRep:Value");
				propElem.appendChild(valueElem);
				valueElem.setAttribute("RegularExpression", "0");
				valueElem.setTextContent(p.value);
				propertiesElem.appendChild(propElem);
				i++;
			}
			
			// every property is also used to identify the object
			Element basicIdElem = document.createElement("qtpRep:BasicIdentification");
			object.appendChild(basicIdElem);
			
			ScriptSetting[] arrproperty1;
			int i1 = 0;
			int j = (arrproperty1 = properties).length;
			while (i1 < j) {
				ScriptSetting p = arrproperty1[i1];
				Element idRef = document.createElement("qtpRep:PropertyRef");
				basicIdElem.appendChild(idRef);
				idRef.setTextContent(p.name);
				i1++;
			}
		}
		Element comments = document.createElement("qtpRep:Comments");
		object.appendChild(comments);
		Element c = document.createElement("qtpRep:Comment");
		comments.appendChild(c);
		c.setAttribute("Name", "miccommentproperty");
		Element lastUpdateTime = document.createElement("qtpRep:LastUpdateTime");
		object.appendChild(lastUpdateTime);
		// Stamped with the current time on each call, in the default locale, so two exports of the
		// same tree differ here.
		lastUpdateTime.setTextContent(new SimpleDateFormat("E, MMM dd, yyyy HH:mm:ss").format(new Date()));
		Element childObjects = document.createElement("qtpRep:ChildObjects");
		object.appendChild(childObjects);
		if (children != null) {
			Iterator<QtpObject> i = children.iterator();
			while (i.hasNext()) {
				QtpObject child = i.next();
				childObjects.appendChild(child.toXml(document));
			}
		}
		return object;
	}
}
