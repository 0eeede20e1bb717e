/*
 * Declares an empty utility class with no fields or methods.
 */
package com.telvoro.util;

public class FileSave{

}
