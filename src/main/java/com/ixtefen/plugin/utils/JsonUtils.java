/*
 * Parses JSON into an object of a given class with a default Gson. Blank input (null, empty or
 * whitespace only) and any parsing exception both give null instead of throwing.
 */
package com.ixtefen.plugin.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils
{

	public JsonUtils()
	{
	}

	public static <T> T fromJson(String s, Class<T> class1)
	{
		return fromJsonWithTag(s, class1, null);
	}

	public static <T> T fromJsonWithTag(String s, Class<T> class1, String tag)
	{
		if (isBlank(s))
			return null;
		
		GsonBuilder gsonbuilder = new GsonBuilder();
		if (!isBlank(tag))
			;
		Gson gson = gsonbuilder.create();
		
		T obj;
		try
		{
			obj = gson.fromJson(s, class1);
		}
		catch (Exception exception)
		{
			return null;
		}
		return obj;
	}

	
	private static boolean isBlank(String s)
	{
		return s == null || "".equals(s.trim());
	}
}
