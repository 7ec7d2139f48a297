package com.brivono.facelib.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StringXmlParser {
	
	/**
	 * Parses the specified xml document into a string map.
	 * @param strings - Map objects to add resources to.
	 * @param inStream - Input stream of the xml file containing the strings.
	 * @return parsed string map.
	 */
	public static Map<String, String> parseStrings(Map<String, String> strings, InputStream inStream){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(inStream);

			// Get the root element - <resources>
			Element root = dom.getDocumentElement();
			
			// Get name-value pairs from inside the resource.
			NodeList items = root.getElementsByTagName("string");
			for (int i = 0; i < items.getLength(); i++) {
				Element stringNode = (Element) items.item(i);
				
				// Get attribute - <string name="name">
				String key = stringNode.getAttribute("name");
				
				// Get string value - <string>value</string>
				String value = stringNode.getTextContent();
				
				// Entries are merged into the caller's map. A repeated name overwrites the earlier
				// value, and keys absent from the file are kept.
				strings.put(key, value);
			}
			
		} catch (Exception e) {
			// On any exception the trace is printed and the map is returned with whatever was
			// added so far; the stream is closed in either case.
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return strings;
	}

}
