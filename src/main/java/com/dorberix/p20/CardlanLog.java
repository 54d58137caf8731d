/*
 * Prints debug messages or exception stack traces to standard output and error, but only while the
 * private static flag is true, and nothing in this class ever changes it.
 */
package com.dorberix.p20;

public class CardlanLog {

	private static boolean printOnConsole = true;
	public static void debugOnConsole(Class<?> clazz, String message)
	{
		if(printOnConsole) System.out.println("["+clazz.getSimpleName()+"] INFO : "+message);
	}
	public static void debugOnConsole(Class<?> clazz, Exception ex)
	{
		if(printOnConsole) ex.printStackTrace();
	}
}
