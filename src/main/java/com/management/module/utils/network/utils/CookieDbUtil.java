/*
 * Declares an empty utility class with no fields or methods.
 */
package com.management.module.utils.network.utils;

public class CookieDbUtil {}
