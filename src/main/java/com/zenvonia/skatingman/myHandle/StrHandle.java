/*
 * Builds short strings from ints, strings and other objects by reusing one shared StringBuilder.
 * The builder is emptied at the start of every call, so each overload returns a new String of its
 * arguments joined in order.
 */
package com.zenvonia.skatingman.myHandle;

public class StrHandle
{
	/**
	 * Shared by every overload; its contents are valid only until the next get call, so callers
	 * should keep the returned String, not the builder.
	 */
	public static StringBuilder builder = new StringBuilder();

	public static String get(int num, String str)
	{
		builder.setLength(0);
		builder.append(num).append(str);
		return builder.toString();
	}

	public static String get(String str, int num)
	{
		builder.setLength(0);
		builder.append(str).append(num);
		return builder.toString();
	}

	public static String get(int num1, int num2)
	{
		builder.setLength(0);
		// Two ints are joined with " , ", so get(3, 4) returns "3 , 4".
		builder.append(num1).append(" , ").append(num2);
		return builder.toString();
	}
	
	public static String get(int num)
	{
		builder.setLength(0);
		builder.append(num);
		return builder.toString();
	}
	
	public static String get(String str1, int num, String str2)
	{
		builder.setLength(0);
		builder.append(str1).append(num).append(str2);
		return builder.toString();
	}
	
	public static String get(int num1, String str, int num2)
	{
		builder.setLength(0);
		builder.append(num1).append(str).append(num2);
		return builder.toString();
	}

	/**
	 * Fallback for other argument mixes: each argument's string form is appended with no
	 * separator, a null element appends "null", and no arguments gives an empty string.
	 */
	public static String get(Object... objects)
	{
		builder.setLength(0);
		for (int i = 0; i < objects.length; i++)
		{
			builder.append(objects[i]);
		}
		return builder.toString();
	}

}
