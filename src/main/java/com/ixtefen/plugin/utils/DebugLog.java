package com.ixtefen.plugin.utils;

/**
 * The methods discard their arguments, so logging calls through here print nothing.
 */
public class DebugLog
{
	public static void logTagged(String tag, String s)
	{
	}

	public static void logMessage(String s)
	{
	}

	public static void t(String tag, String s)
	{
		logTagged(tag, s);
	}
}
